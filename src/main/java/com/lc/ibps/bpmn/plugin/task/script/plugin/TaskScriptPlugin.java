/*
 * Runs a Groovy script configured on a user task, binding the delegate task as "execution"
 * together with all task variables. Unlike the execution-node version, it binds no execution or
 * instance ids. The script's result is discarded and the method always returns null.
 */
package com.lc.ibps.bpmn.plugin.task.script.plugin;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractBpmTaskPlugin;
import com.lc.ibps.bpmn.plugin.task.script.def.ScriptNodePluginDefine;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 任务脚本节点插件
 */
@Component
public class TaskScriptPlugin extends AbstractBpmTaskPlugin {
	private GroovyScriptEngine groovyScriptEngine;

	@Autowired
    public void setGroovyScriptEngine(GroovyScriptEngine groovyScriptEngine) {
        this.groovyScriptEngine = groovyScriptEngine;
    }
	
	@Override
	public Void execute(BpmTaskPluginSession pluginSession, IBpmTaskPluginDefine pluginDef) {
		ScriptNodePluginDefine nodeDef = (ScriptNodePluginDefine) pluginDef;
		BpmDelegateTask execution = pluginSession.getBpmDelegateTask();
		String script = nodeDef.getScript();
		Map<String, Object> vars = new HashMap<String, Object>();
		// The task variables are merged after this put, so a variable named "execution" replaces
		// the delegate task binding.
		vars.put("execution", execution);
		vars.putAll(execution.getVariables());
        this.groovyScriptEngine.execute(script, vars);
		return null;
	}

}
