/*
 * Base for user-calculation plugin contexts: a subclass turns an XML element, a JSON string or a
 * map into its own define, and each public parse overload then reads logicCal and extract from
 * that same source. keep converts them to LogicType and ExtractType, stores them on the define and
 * makes it this context's current define. The define a subclass returns must extend
 * AbstractUserCalcPluginDefine, or the cast in keep throws. A later parse replaces the define from
 * an earlier one.
 */
package com.lc.ibps.bpmn.plugin.core.context;

import com.lc.ibps.bpmn.api.constant.ExtractType;
import com.lc.ibps.bpmn.api.constant.LogicType;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.plugin.core.plugindef.AbstractUserCalcPluginDefine;

import java.io.Serializable;
import java.util.Map;

import net.sf.json.JSONObject;

import org.w3c.dom.Element;

public abstract class AbstractUserCalcPluginContext implements IPluginContext, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by keep, so it is null until one of the parse overloads has run.
	 */
	private IBpmPluginDefine bpmPluginDefine;

	@Override
	public IBpmPluginDefine getBpmPluginDefine() {
		return bpmPluginDefine;
	}

	public abstract int order();

	public abstract String getDescription();

	public abstract String getTitle();

	public abstract String getPluginXml();

	protected abstract IBpmPluginDefine parseElement(Element element);

	protected abstract IBpmPluginDefine parseJson(JSONObject pluginJson);

	protected abstract IBpmPluginDefine parsePlugin(Map<String, Object> pluginMap);

	public IBpmPluginDefine parse(Element element) {
		// getAttribute gives an empty string for a missing attribute, as optString does for JSON,
		// while the map form passes null, so fromKey sees a different value for an absent setting
		// depending on the form.
		return keep(parseElement(element), element.getAttribute("logicCal"), element.getAttribute("extract"));
	}

	public IBpmPluginDefine parse(String pluginJson) {
		JSONObject json = JSONObject.fromObject(pluginJson);
		return keep(parseJson(json), json.optString("logicCal"), json.optString("extract"));
	}

	public IBpmPluginDefine parse(Map<String, Object> pluginMap) {
		// The casts throw ClassCastException if a value is present but is not a String.
		return keep(parsePlugin(pluginMap), (String) pluginMap.get("logicCal"), (String) pluginMap.get("extract"));
	}

	/**
	 * Both settings are applied before the define is stored, so getBpmPluginDefine returns the
	 * define with the settings of the latest parse.
	 */
	private IBpmPluginDefine keep(IBpmPluginDefine def, String logicCal, String extract) {
		((AbstractUserCalcPluginDefine) def).setLogicCal(LogicType.fromKey(logicCal));
		((AbstractUserCalcPluginDefine) def).setExtract(ExtractType.fromKey(extract));
		this.bpmPluginDefine = def;
		return def;
	}
}
