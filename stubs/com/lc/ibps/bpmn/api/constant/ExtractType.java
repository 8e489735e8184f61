// Stand-in for the engine's user extraction modes.
package com.lc.ibps.bpmn.api.constant;

public enum ExtractType {
	NO_EXTRACT("no"), EXTRACT("extract");

	private final String key;

	ExtractType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public static ExtractType fromKey(String key) {
		for (ExtractType type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
