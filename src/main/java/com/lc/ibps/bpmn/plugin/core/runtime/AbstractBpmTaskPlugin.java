/*
 * Fixes the runtime plugin interface to task sessions and task plugin defines, with Void as the
 * result; it adds no members.
 */
package com.lc.ibps.bpmn.plugin.core.runtime;

import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IRuntimePlugin;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;

public abstract class AbstractBpmTaskPlugin implements IRuntimePlugin<BpmTaskPluginSession, IBpmTaskPluginDefine, Void> {
}
