// Stand-in for the engine's task handed to plugins.
package com.lc.ibps.bpmn.api.model.delegate;

import java.util.Map;

public interface BpmDelegateTask {
	String getId();

	String getName();

	Map<String, Object> getVariables();
}
