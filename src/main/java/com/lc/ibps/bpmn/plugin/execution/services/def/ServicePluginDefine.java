/*
 * Define for a service-calling execution node: the services to call, and an ignoreException flag
 * kept as a string.
 */
package com.lc.ibps.bpmn.plugin.execution.services.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmExecutionPluginDefine;

import java.util.ArrayList;
import java.util.List;

public class ServicePluginDefine implements IBpmExecutionPluginDefine {
	private static final long serialVersionUID = 1L;

	/**
	 * The tests use "Y", "y", "N" and null; with "Y" or "y" an unknown or failing service does not
	 * throw.
	 */
	private String ignoreException;
	/**
	 * Final and created empty, so callers add to the returned list; with no settings no call is
	 * made.
	 */
	private final List<ServiceSetting> settings = new ArrayList<ServiceSetting>();

	public String getIgnoreException() {
		return ignoreException;
	}

	public List<ServiceSetting> getSettings() {
		return settings;
	}
}
