// Stand-in for the engine's session of a task plugin.
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

public class BpmTaskPluginSession {
	private final BpmDelegateTask bpmDelegateTask;
	private final EventType eventType;

	public BpmTaskPluginSession(BpmDelegateTask bpmDelegateTask, EventType eventType) {
		this.bpmDelegateTask = bpmDelegateTask;
		this.eventType = eventType;
	}

	public BpmDelegateTask getBpmDelegateTask() {
		return bpmDelegateTask;
	}

	public EventType getEventType() {
		return eventType;
	}
}
