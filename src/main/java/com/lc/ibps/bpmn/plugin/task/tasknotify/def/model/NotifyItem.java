/*
 * One notification: the message types to send and the user-assign rules whose calculated users
 * receive it; NotifyHelper sends once per type to those users.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.def.model;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;

import java.util.ArrayList;
import java.util.List;

public class NotifyItem {
	private final List<String> msgTypes = new ArrayList<String>();
	private final List<UserAssignRule> userAssignRules = new ArrayList<UserAssignRule>();

	public List<String> getMsgTypes() {
		return msgTypes;
	}

	/**
	 * The message types joined by commas, written as msgTypes in JSON.
	 */
	public String getMessageTypes() {
		// An empty list gives an empty string, and a null element is written as "null".
		return String.join(",", msgTypes);
	}

	public List<UserAssignRule> getUserAssignRules() {
		return userAssignRules;
	}
}
