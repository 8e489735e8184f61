package com.lc.ibps.bpmn.plugin.core.util;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;

import java.util.List;

import net.sf.json.JsonConfig;

public class UserAssignRuleParser {

	/**
	 * Leaves the derived pluginClass and pluginXml out of each rule's plugin contexts, so a
	 * context is written as its define, title and description.
	 */
	public static void handJsonConfig(JsonConfig config, List<UserAssignRule> rules) {
		for (UserAssignRule rule : rules) {
			for (IPluginContext context : rule.getCalcPluginContextList()) {
				config.registerPropertyExclusions(context.getClass(), new String[] { "pluginClass", "pluginXml" });
			}
		}
	}
}
