/*
 * Groups the notify items for one task event; TaskNotifyPluginDefine stores it under that event,
 * and the tests read eventType from JSON by the enum name.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.def.model;

import com.lc.ibps.bpmn.api.constant.EventType;

import java.util.ArrayList;
import java.util.List;

public class NotifyVo {
	private EventType eventType;
	private final List<NotifyItem> notifyItemList = new ArrayList<NotifyItem>();

	public EventType getEventType() {
		return eventType;
	}

	public List<NotifyItem> getNotifyItemList() {
		return notifyItemList;
	}
}
