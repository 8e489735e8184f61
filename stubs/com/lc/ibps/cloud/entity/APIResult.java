// Stand-in for the platform's remote call result.
package com.lc.ibps.cloud.entity;

import java.util.HashMap;
import java.util.Map;

public class APIResult<T> {
	private int state = 200;
	private String cause;
	private T data;
	private final Map<String, Object> variables = new HashMap<String, Object>();

	public APIResult(T data) {
		this.data = data;
	}

	public APIResult(int state, String cause) {
		this.state = state;
		this.cause = cause;
	}

	public boolean isSuccess() {
		return state == 200;
	}

	public boolean isFailed() {
		return !isSuccess();
	}

	public int getState() {
		return state;
	}

	public String getCause() {
		return cause;
	}

	public T getData() {
		return data;
	}

	public Object getVariable(String key) {
		return variables.get(key);
	}

	public void addVariable(String key, Object value) {
		variables.put(key, value);
	}
}
