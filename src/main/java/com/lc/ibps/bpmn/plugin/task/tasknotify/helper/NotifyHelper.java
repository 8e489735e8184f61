/*
 * Turns a notify item into messages: for each rule's plugin contexts in order, it looks up the
 * plugin bean the context names, runs it with one session over the variables, and folds the
 * identities into one receiver list by the define's logicCal. It then asks BpmMessageService to
 * send to that list once per message type.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.LogicType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.BpmMessageService;
import com.lc.ibps.bpmn.plugin.core.plugindef.AbstractUserCalcPluginDefine;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotifyHelper {
	private BpmMessageService bpmMessageService;

	@Autowired
	public void setBpmMessageService(BpmMessageService bpmMessageService) {
		this.bpmMessageService = bpmMessageService;
	}

	/**
	 * Calculates the item's receivers from its rules and sends one message per message type; no
	 * receivers means nothing is sent.
	 */
	public void notify(NotifyItem notifyItem, String templateType, Map<String, Object> vars) {
		// One session serves every plugin call, so all of them read the same variables map.
		BpmUserCalcPluginSession session = new BpmUserCalcPluginSession(vars);
		// Starts empty, so an AND or EXCLUDE context that comes first leaves it empty; only other
		// logic, null included, adds users.
		List<BpmIdentity> receivers = new ArrayList<BpmIdentity>();
		for (UserAssignRule rule : notifyItem.getUserAssignRules()) {
			for (IPluginContext context : rule.getCalcPluginContextList()) {
				// Every context's define must extend AbstractUserCalcPluginDefine; contexts from
				// all rules fold into this one list.
				AbstractUserCalcPluginDefine def = (AbstractUserCalcPluginDefine) context.getBpmPluginDefine();
				// The plugin class must be registered as a bean in the Spring context and extend
				// AbstractUserCalcPlugin, or the lookup or the cast fails.
				AbstractUserCalcPlugin plugin = (AbstractUserCalcPlugin) AppUtil.getBean(context.getPluginClass());
				List<BpmIdentity> result = plugin.execute(session, def);
				// Example from the tests: an approver context with no logic adds u1 and u2, then a
				// current-user context with exclude returns u1 and removes it, leaving [u2].
				if (LogicType.AND == def.getLogicCal()) {
					// retainAll and removeAll match by BpmIdentity.equals, as contains does below.
					receivers.retainAll(result);
				} else if (LogicType.EXCLUDE == def.getLogicCal()) {
					receivers.removeAll(result);
				} else {
					for (BpmIdentity identity : result) {
						// Keeps each identity once, in first-seen order.
						if (!receivers.contains(identity)) {
							receivers.add(identity);
						}
					}
				}
			}
		}
		// The tests check this with an instance that has no approvals: no message of any type is
		// sent.
		if (receivers.isEmpty()) {
			return;
		}
		// Each type gets the same receivers and variables; a type listed twice is sent twice.
		for (String msgType : notifyItem.getMsgTypes()) {
			bpmMessageService.send(msgType, templateType, vars, receivers);
		}
	}
}
