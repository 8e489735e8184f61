// Stand-in for the engine's message template variables.
package com.lc.ibps.bpmn.api.constant;

public enum TemplateVar {
	NODE_NAME("nodeName"), BASE_URL("baseUrl");

	private final String key;

	TemplateVar(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
