// Stand-in for the engine's task service: its dynamic skip is only printed.
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import org.springframework.stereotype.Component;

@Component
public class BpmTaskService {
	public void setTaskSkip(IBpmTask task, String userId) {
		System.out.println("Dynamic skip checked for task " + task.getTaskId() + " by user " + userId);
	}
}
