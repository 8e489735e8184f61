// Stand-in for the engine's ways of combining calculated users.
package com.lc.ibps.bpmn.api.constant;

public enum LogicType {
	OR("or"), AND("and"), EXCLUDE("exclude");

	private final String key;

	LogicType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public static LogicType fromKey(String key) {
		for (LogicType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
