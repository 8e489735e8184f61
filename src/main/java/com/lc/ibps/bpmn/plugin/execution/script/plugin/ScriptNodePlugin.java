/*
 * Runs a Groovy script configured on an execution node, exposing the current execution and its
 * process variables to it. The cast on the definition requires a ScriptNodePluginDefine; the
 * script's return value is discarded and the method always returns null.
 */
package com.lc.ibps.bpmn.plugin.execution.script.plugin;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.plugin.define.IBpmExecutionPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmExecutionPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractBpmExecutionPlugin;
import com.lc.ibps.bpmn.plugin.execution.script.def.ScriptNodePluginDefine;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 脚本节点插件
 */
@Component
public class ScriptNodePlugin extends AbstractBpmExecutionPlugin {
    private GroovyScriptEngine groovyScriptEngine;

    @Autowired
    public void setGroovyScriptEngine(GroovyScriptEngine groovyScriptEngine) {
        this.groovyScriptEngine = groovyScriptEngine;
    }

    @Override
    public Void execute(BpmExecutionPluginSession pluginSession, IBpmExecutionPluginDefine pluginDef) {
        ScriptNodePluginDefine nodeDef = (ScriptNodePluginDefine) pluginDef;
        BpmDelegateExecution execution = pluginSession.getBpmDelegateExecution();
        // Keys are written before the process variables are merged, so a process variable named
        // "execution", "bmpnExecutionId" or "bmpnInstId" replaces the fixed binding of the same
        // name.
        Map<String, Object> vars = new HashMap<>();
        vars.put("bmpnExecutionId", execution.getId());
        vars.put("bmpnInstId", execution.getBpmnInstId());
        vars.put("execution", execution);
        vars.putAll(execution.getVariables());
        String script = nodeDef.getScript();
        this.groovyScriptEngine.execute(script, vars);
        return null;
    }
}
