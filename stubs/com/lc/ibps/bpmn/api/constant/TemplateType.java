// Stand-in for the engine's message template types.
package com.lc.ibps.bpmn.api.constant;

public enum TemplateType {
	TASK_CREATE("taskCreate"), TASK_COMPLETE("taskComplete");

	private final String key;

	TemplateType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
