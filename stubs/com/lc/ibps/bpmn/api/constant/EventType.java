// Stand-in for the engine's task event types.
package com.lc.ibps.bpmn.api.constant;

public enum EventType {
	TASK_POST_CREATE_EVENT, TASK_COMPLETE_EVENT
}
