// Stand-in for the engine's runtime plugin.
package com.lc.ibps.bpmn.api.plugin.runtime;

public interface IRuntimePlugin<S, D, R> {
	R execute(S session, D define);
}
