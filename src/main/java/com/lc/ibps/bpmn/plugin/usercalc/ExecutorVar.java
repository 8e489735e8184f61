/*
 * Names a session variable and its executor type; the tests use it as the var source of a
 * user-relation define.
 */
package com.lc.ibps.bpmn.plugin.usercalc;

public class ExecutorVar {
	private String executorType;
	private String name;

	public String getExecutorType() {
		return executorType;
	}

	public String getName() {
		return name;
	}
}
