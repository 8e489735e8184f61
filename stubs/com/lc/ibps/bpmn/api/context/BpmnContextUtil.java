// Stand-in for the engine's per-instance context, filled by the engine.
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class BpmnContextUtil {
	private static final Map<String, ActionCmd> ACTION_CMDS = new HashMap<String, ActionCmd>();
	private static final Map<String, Set<IBpmTask>> TASKS = new HashMap<String, Set<IBpmTask>>();

	public static ActionCmd getActionCmd(String instId) {
		return ACTION_CMDS.get(instId);
	}

	public static void setActionCmd(String instId, ActionCmd cmd) {
		ACTION_CMDS.put(instId, cmd);
	}

	public static Set<IBpmTask> getByInstId(String instId) {
		return TASKS.get(instId);
	}

	public static void addTask(String instId, IBpmTask task) {
		TASKS.computeIfAbsent(instId, k -> new LinkedHashSet<IBpmTask>()).add(task);
	}
}
