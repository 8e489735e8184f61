// Stand-in for the engine's session of an execution plugin.
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

public class BpmExecutionPluginSession {
	private final BpmDelegateExecution bpmDelegateExecution;

	public BpmExecutionPluginSession(BpmDelegateExecution bpmDelegateExecution) {
		this.bpmDelegateExecution = bpmDelegateExecution;
	}

	public BpmDelegateExecution getBpmDelegateExecution() {
		return bpmDelegateExecution;
	}
}
