package com.lc.ibps.bpmn.plugin.usercalc;

import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;

import java.util.ArrayList;
import java.util.List;

public class UserCalcHelper {

	/**
	 * The user ids held, comma separated, in the session variable that the executor variable
	 * names; a missing variable gives none.
	 */
	public List<String> getCalcsPKByExecutor(ExecutorVar executorVar, BpmUserCalcPluginSession pluginSession) {
		List<String> userIds = new ArrayList<String>();
		Object value = pluginSession.getVariables().get(executorVar.getName());
		if (value == null) {
			return userIds;
		}
		for (String userId : value.toString().split(",")) {
			if (!userId.trim().isEmpty()) {
				userIds.add(userId.trim());
			}
		}
		return userIds;
	}
}
