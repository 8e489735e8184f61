/*
 * Computes the approvers of a process instance as workflow identities. It reads the instance id
 * from the session variables, fetches that instance's approval records, skips records with no
 * auditor or with the start status, and converts each remaining auditor id into an identity. The
 * lookup runs when neither preview flag is set, or when the "previewCalc" variable is true.
 * Otherwise the list comes back empty.
 */
package com.lc.ibps.bpmn.plugin.usercalc.approver.runtime;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 流程审批人插件
 *
 */
@Component
public class ApproverPlugin extends AbstractUserCalcPlugin {

	/**
	 * Set through the autowired setter below; it supplies the approval records of an instance.
	 */
	private BpmApprovalService bpmApprovalService;

	@Autowired
	public void setBpmApprovalService(BpmApprovalService bpmApprovalService) {
		this.bpmApprovalService = bpmApprovalService;
	}

	@Override
	public List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef) {
		Map<String, Object> vars = pluginSession.getVariables();

		String processInstanceId = (String) vars.get("instanceId_");

		List<BpmIdentity> bpmIdentities = new ArrayList<BpmIdentity>();
		// && binds tighter than ||, so a true "previewCalc" runs the lookup even while either
		// preview flag is set.
		if ((this.isRuntimePreViewModel.get() == null || false == this.isRuntimePreViewModel.get())
				&& (this.isPreViewModel.get() == null || false == this.isPreViewModel.get())
				|| MapUtil.getBoolean(pluginSession.getVariables(), "previewCalc", false)) {
			List<IBpmTaskApproval> taskOpinionList = this.bpmApprovalService.findInstApproves(processInstanceId);
			// An instance with no approval records yields an empty list rather than null.
			if (BeanUtils.isEmpty(taskOpinionList)) {
				return bpmIdentities;
			}

			for (IBpmTaskApproval taskOpinion : taskOpinionList) {
				if (StringUtil.isEmpty(taskOpinion.getAuditor()) || StringValidator.isZeroEmpty(taskOpinion.getAuditor())) {
					continue;
				}
				// Records in the start status are skipped, so the start entry is not counted as an
				// approval.
				if (NodeStatus.START.getKey().equals(taskOpinion.getStatus())) {
					continue;
				}
				BpmIdentity bpmIdentity = this.getBpmIdentityConverter().convertByUserId(taskOpinion.getAuditor());

				// 去重，同一审批人只保留最后一次出现的位置
				bpmIdentities.remove(bpmIdentity);
				// For example, records by A, B, A give the list [B, A].
				bpmIdentities.add(bpmIdentity);
			}
		}

		return bpmIdentities;
	}

	@Override
	public boolean supportPreView() {
		// Returning true lets this plugin take part in preview.
		return true;
	}
}
