/*
 * Notify define keyed by task event: each EventType maps to at most one NotifyVo, so putting a
 * second one for an event replaces the first. The EnumMap keeps its keys in enum order and throws
 * NullPointerException on a null key.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.def;

import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;

import java.util.EnumMap;
import java.util.Map;

public class TaskNotifyPluginDefine implements IBpmTaskPluginDefine {
	private static final long serialVersionUID = 1L;

	private final Map<EventType, NotifyVo> notifyVos = new EnumMap<EventType, NotifyVo>(EventType.class);

	public Map<EventType, NotifyVo> getNotifyVos() {
		return notifyVos;
	}
}
