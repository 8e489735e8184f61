/*
 * Base for plugins that calculate users: execute passes the session and define unchanged to the
 * subclass's queryByPluginDef and returns its identities. Two thread-local flags let a caller mark
 * the current thread as previewing, and supportPreView and supportRuntimePreView both return false
 * here.
 */
package com.lc.ibps.bpmn.plugin.core.runtime;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IRuntimePlugin;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractUserCalcPlugin implements IRuntimePlugin<BpmUserCalcPluginSession, IBpmPluginDefine, List<BpmIdentity>> {
	/**
	 * A ThreadLocal holds one value per thread and starts as null; the tests set it and remove it
	 * in a finally block, so pooled threads do not keep the flag.
	 */
	public static final ThreadLocal<Boolean> isPreViewModel = new ThreadLocal<Boolean>();
	public static final ThreadLocal<Boolean> isRuntimePreViewModel = new ThreadLocal<Boolean>();

	/**
	 * Filled by Spring through the setter below; it stays null for an instance not created by the
	 * Spring context.
	 */
	private BpmIdentityConverter bpmIdentityConverter;

	@Autowired
	public void setBpmIdentityConverter(BpmIdentityConverter bpmIdentityConverter) {
		this.bpmIdentityConverter = bpmIdentityConverter;
	}

	public BpmIdentityConverter getBpmIdentityConverter() {
		return bpmIdentityConverter;
	}

	@Override
	public List<BpmIdentity> execute(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef) {
		return queryByPluginDef(pluginSession, pluginDef);
	}

	/**
	 * The tests pass a null define to ApproverPlugin and CapproverPlugin, which need no settings.
	 */
	public abstract List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef);

	public boolean supportPreView() {
		return false;
	}

	public boolean supportRuntimePreView() {
		return false;
	}
}
