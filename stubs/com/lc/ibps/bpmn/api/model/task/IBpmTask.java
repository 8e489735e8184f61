// Stand-in for the engine's task.
package com.lc.ibps.bpmn.api.model.task;

public interface IBpmTask {
	String getTaskId();
}
