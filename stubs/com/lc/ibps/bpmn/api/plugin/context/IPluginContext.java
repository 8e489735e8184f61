// Stand-in for the engine's plugin context.
package com.lc.ibps.bpmn.api.plugin.context;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IRuntimePlugin;

public interface IPluginContext {
	IBpmPluginDefine getBpmPluginDefine();

	Class<? extends IRuntimePlugin<?, ?, ?>> getPluginClass();
}
