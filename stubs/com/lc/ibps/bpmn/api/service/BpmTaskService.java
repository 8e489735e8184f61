// Stand-in for the engine's task service: skips the tasks that the process marked.
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class BpmTaskService {
	public final Set<String> skipped = new HashSet<String>();

	public boolean setTaskSkip(IBpmTask task, String userId) {
		System.out.println("Dynamic skip checked for task " + task.getTaskId() + " by user " + userId);
		return skipped.contains(task.getTaskId());
	}
}
