/*
 * Holds the script a task-event plugin runs; the tests fill it from JSON through
 * JacksonUtil.getDTO.
 */
package com.lc.ibps.bpmn.plugin.task.script.def;

import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;

public class ScriptNodePluginDefine implements IBpmTaskPluginDefine {
	private static final long serialVersionUID = 1L;

	private String script;

	public String getScript() {
		return script;
	}
}
