/*
 * Describes the current-user calculation plugin to the workflow designer and links it to
 * CapproverPlugin as its runtime class. Prototype scope gives each lookup its own instance, which
 * holds its own plugin define. getPluginXml writes the stored define as a capprover element
 * carrying the logicCal and extract keys. All three parse methods ignore their input and return a
 * new, empty CapproverPluginDefine.
 */
package com.lc.ibps.bpmn.plugin.usercalc.capprover;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.bpmn.api.plugin.context.PluginNodeTask;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IRuntimePlugin;
import com.lc.ibps.bpmn.plugin.core.context.AbstractUserCalcPluginContext;

import java.util.Map;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.sf.json.JSONObject;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Element;

@Component
@Scope("prototype")
@PluginNodeTask
public class CapproverPluginContext extends AbstractUserCalcPluginContext {

    private static final long serialVersionUID = -7396150312872768043L;

    @Override
    public int order() {
        // Fixed ordering value that this plugin reports alongside the other user-calculation
        // plugins.
        return 9;
    }

    @Override
    public String getDescription() {
        return "流程实例审批人";
    }

    @Override
    public String getTitle() {
        return "流程实例审批人";
    }

    @Override
    public Class<? extends IRuntimePlugin<?, ?, ?>> getPluginClass() {
        // The runtime class that computes identities when this plugin's node is evaluated.
        return CapproverPlugin.class;
    }

    @Override
    public String getPluginXml() {

        // The cast requires the stored define to be a CapproverPluginDefine, which is the type
        // every parse method below produces.
        CapproverPluginDefine def = (CapproverPluginDefine) getBpmPluginDefine();
        try {
            // Both attributes read the key of an enum-like value on the define, so logicCal and
            // extract must be set before this is called.
            XMLBuilder xmlBuilder = XMLBuilder.create("capprover").a("xmlns", "http://www.bpm.example/bpm/plugins/userCalc/capprover").a("logicCal", def.getLogicCal().getKey())
                    .a("extract", def.getExtract().getKey());
            return xmlBuilder.asString();

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (FactoryConfigurationError e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        }
        // Reached only after one of the XML errors above, so callers get an empty string rather
        // than an exception.
        return "";

    }

    @Override
    protected IBpmPluginDefine parseElement(Element element) {
        // The element's attributes and children are not read; the define has no fields of its own
        // to fill.
        CapproverPluginDefine def = new CapproverPluginDefine();
        return def;
    }

    @Override
    protected IBpmPluginDefine parseJson(JSONObject pluginJson) {
        CapproverPluginDefine def = new CapproverPluginDefine();
        return def;
    }

    @Override
    protected IBpmPluginDefine parsePlugin(Map<String, Object> pluginMap) {
        CapproverPluginDefine def = new CapproverPluginDefine();
        return def;
    }
}
