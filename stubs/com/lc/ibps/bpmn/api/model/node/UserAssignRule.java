// Stand-in for the engine's user assignment rule of a node.
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;

import java.util.ArrayList;
import java.util.List;

public class UserAssignRule {
	private final List<IPluginContext> calcPluginContextList = new ArrayList<IPluginContext>();

	public List<IPluginContext> getCalcPluginContextList() {
		return calcPluginContextList;
	}
}
