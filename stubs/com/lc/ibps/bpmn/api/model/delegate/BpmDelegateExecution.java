// Stand-in for the engine's execution handed to plugins.
package com.lc.ibps.bpmn.api.model.delegate;

import java.util.Map;

public interface BpmDelegateExecution {
	String getId();

	String getBpmnInstId();

	Map<String, Object> getVariables();

	default Object getVariable(String name) {
		return getVariables().get(name);
	}
}
