/*
 * Holds the script an execution node runs; it has no setter, and the tests fill it from JSON
 * through JacksonUtil.getDTO.
 */
package com.lc.ibps.bpmn.plugin.execution.script.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmExecutionPluginDefine;

public class ScriptNodePluginDefine implements IBpmExecutionPluginDefine {
	private static final long serialVersionUID = 1L;

	private String script;

	public String getScript() {
		return script;
	}
}
