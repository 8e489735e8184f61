// Stand-in for the platform's script engine, evaluating with Groovy.
package com.lc.ibps.base.core.engine.script;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class GroovyScriptEngine {
	public Object execute(String script, Map<String, Object> vars) {
		return new GroovyShell(new Binding(vars)).evaluate(script);
	}
}
