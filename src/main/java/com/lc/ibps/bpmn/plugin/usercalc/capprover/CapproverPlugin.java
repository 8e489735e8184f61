/*
 * Returns the current user, taken from the request context, as the only calculated identity. It
 * runs only when neither preview flag is set, or when the "previewCalc" variable is true.
 */
package com.lc.ibps.bpmn.plugin.usercalc.capprover;

import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 当前用户
 *
 *
 */
@Component
public class CapproverPlugin extends AbstractUserCalcPlugin {

	@Override
	public List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef) {
		List<BpmIdentity> bpmIdentities = new ArrayList<BpmIdentity>();

		// In preview without "previewCalc", the method returns an empty list instead of resolving
		// the context user.
		if ((this.isRuntimePreViewModel.get() == null || false == this.isRuntimePreViewModel.get())
				&& (this.isPreViewModel.get() == null || false == this.isPreViewModel.get())
				|| MapUtil.getBoolean(pluginSession.getVariables(), "previewCalc", false)) {
			// The id comes from the current request context, not from the session variables.
			BpmIdentity bpmIdentity = this.getBpmIdentityConverter().convertByUserId(ContextUtil.getCurrentUserId());

			bpmIdentities.add(bpmIdentity);
		}

		return bpmIdentities;
	}

	@Override
	public boolean supportPreView() {
		return true;
	}
}
