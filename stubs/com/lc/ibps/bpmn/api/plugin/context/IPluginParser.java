// Stand-in for the engine's plugin parser.
package com.lc.ibps.bpmn.api.plugin.context;

public interface IPluginParser {
	String getType();
}
