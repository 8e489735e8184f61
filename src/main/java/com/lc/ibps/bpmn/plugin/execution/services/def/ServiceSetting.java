/*
 * Names one service for a service node to call by its key, with a name, callback type and script;
 * the tests set only serviceKey.
 */
package com.lc.ibps.bpmn.plugin.execution.services.def;

public class ServiceSetting {
	private String serviceKey;
	private String serviceName;
	private String callbackType;
	private String script;

	public String getServiceKey() {
		return serviceKey;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getCallbackType() {
		return callbackType;
	}

	public String getScript() {
		return script;
	}
}
