// Stand-in for the platform's response states.
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	REQUEST_406(406, "Required parameter %s is missing");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
