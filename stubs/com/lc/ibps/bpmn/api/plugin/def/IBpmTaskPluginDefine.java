// Stand-in for the engine's task plugin definition.
package com.lc.ibps.bpmn.api.plugin.def;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

public interface IBpmTaskPluginDefine extends IBpmPluginDefine {
}
