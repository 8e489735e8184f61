/*
 * Static helpers for serialising task copy-to plugin definitions. getRules flattens the
 * user-assignment rules of every notify item into one list. getJsonConfig fills in a json-lib
 * JsonConfig using those flattened rules. getJsonString turns a definition into JSON, with the
 * definition's type always written under "pluginType".
 */
package com.lc.ibps.bpmn.plugin.task.taskcopyto.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.MessagePropertyNameProcessor;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.def.TaskCopyToPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JsonConfig;

public class CopyToUtil {

	/**
	 * Returns a new list holding each item's rules in item order; a null or empty input gives an
	 * empty list.
	 */
	public static List<UserAssignRule> getRules(List<NotifyItem> notifyItems) {
		List<UserAssignRule> list = new ArrayList<UserAssignRule>();
		if (BeanUtils.isEmpty(notifyItems)) {
			return list;
		}
		
		for (NotifyItem item : notifyItems) {
			list.addAll(item.getUserAssignRules());
		}
		return list;
	}
	
	/**
	 * Changes the given config in place and returns nothing, so the caller must pass the
	 * JsonConfig it will serialise with.
	 */
	public static void getJsonConfig(JsonConfig config,List<NotifyItem> list) {
		config.setAllowNonStringKeys(true);
		UserAssignRuleParser.handJsonConfig(config, getRules(list));
		config.registerPropertyExclusions(NotifyItem.class, new String[]{"msgTypes" });
		config.registerJsonPropertyNameProcessor(NotifyItem.class, new MessagePropertyNameProcessor());
	}

	/**
	 * Converts the definition to JSON and reads it back as a generic Map, so one key can be added
	 * before writing the JSON again.
	 */
	public static String getJsonString(TaskCopyToPluginDefine def) {
		ObjectMapper mapper = JacksonUtil.getMapper();
		Map<String, Object> defMap = null;
		try {
			defMap = mapper.readValue(JacksonUtil.toJsonString(def), Map.class);
		} catch (Exception e) {
			// A failed parse is only printed and leaves defMap null, which the empty check below
			// covers.
			e.printStackTrace();
		}

		// If the parse failed or gave an empty map, the output holds only pluginType, e.g.
		// {"pluginType": <type>}.
		if (BeanUtils.isEmpty(defMap)) {
			defMap = new HashMap<String, Object>();
		}
		// Overwrites any pluginType already in the map.
		defMap.put("pluginType", def.getType());

		return JacksonUtil.toJsonString(defMap);
	}
	
}
