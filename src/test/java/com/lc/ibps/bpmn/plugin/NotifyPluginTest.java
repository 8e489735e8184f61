/*
 * Tests the copy-to and notify task plugins, NotifyHelper's folding of receivers, and the JSON
 * form of notify items. item builds one notify item with types mail and sms and a single
 * user-assign rule holding the given contexts, and capprover from PluginTestBase gives the
 * current-user context with a chosen logicCal. Each send shows up in messages as one string of
 * type, template, receivers, nodeName and baseUrl.
 */
package com.lc.ibps.bpmn.plugin;

import static org.junit.Assert.*;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.IRuntimePlugin;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.def.TaskCopyToPluginDefine;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.plugin.TaskCopyToPlugin;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.util.CopyToUtil;
import com.lc.ibps.bpmn.plugin.task.tasknotify.NotifyPropertyNameProcessor;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.TaskNotifyPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;
import com.lc.ibps.bpmn.plugin.task.tasknotify.helper.NotifyHelper;
import com.lc.ibps.bpmn.plugin.task.tasknotify.plugin.TaskNotifyPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.approver.runtime.ApproverPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.capprover.CapproverPluginDefine;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;

public class NotifyPluginTest extends PluginTestBase {
	/**
	 * Its define has no logicCal, so NotifyHelper adds the users ApproverPlugin returns.
	 */
	private final IPluginContext approvers = new IPluginContext() {
		public IBpmPluginDefine getBpmPluginDefine() {
			return new CapproverPluginDefine();
		}

		public Class<? extends IRuntimePlugin<?, ?, ?>> getPluginClass() {
			return ApproverPlugin.class;
		}
	};

	/**
	 * With no contexts the rule is empty, as notifyJsonNames uses.
	 */
	private NotifyItem item(IPluginContext... pluginContexts) {
		NotifyItem item = new NotifyItem();
		item.getMsgTypes().addAll(Arrays.asList("mail", "sms"));
		item.getUserAssignRules().add(new UserAssignRule());
		item.getUserAssignRules().get(0).getCalcPluginContextList().addAll(Arrays.asList(pluginContexts));
		return item;
	}

	@Test
	public void copyToSendsTaskCompleteOncePerMessageType() {
		TaskCopyToPluginDefine def = new TaskCopyToPluginDefine();
		// logicCal or adds the current user, u1.
		def.getNotifyItemList().add(item(capprover("or")));
		context.getBean(TaskCopyToPlugin.class).execute(new BpmTaskPluginSession(delegate, EventType.TASK_COMPLETE_EVENT), def);
		// One message per type in msgTypes order; nodeName comes from the delegate, and baseUrl
		// prints as null when no baseUrl property is set.
		assertEquals(Arrays.asList("mail taskComplete to [u1] nodeName=Approve baseUrl=null", "sms taskComplete to [u1] nodeName=Approve baseUrl=null"), messages);
	}

	@Test
	public void notifySendsOnlyTheConfiguredEvent() {
		// A JVM-wide system property, which Spring's environment exposes, so the message below
		// shows it as baseUrl.
		System.setProperty("baseUrl", "http://bpm.test");
		// eventType is read from JSON by the enum constant's name.
		NotifyVo vo = JacksonUtil.getDTO("{\"eventType\":\"TASK_POST_CREATE_EVENT\"}", NotifyVo.class);
		NotifyItem item = item(capprover("or"));
		// Leaves only mail, so each matching run sends one message.
		item.getMsgTypes().remove("sms");
		vo.getNotifyItemList().add(item);
		TaskNotifyPluginDefine def = new TaskNotifyPluginDefine();
		// Only TASK_POST_CREATE_EVENT is configured, so the complete-event run below sends
		// nothing.
		def.getNotifyVos().put(EventType.TASK_POST_CREATE_EVENT, vo);
		TaskNotifyPlugin plugin = context.getBean(TaskNotifyPlugin.class);
		BpmTaskPluginSession create = new BpmTaskPluginSession(delegate, EventType.TASK_POST_CREATE_EVENT);
		plugin.execute(create, def);
		plugin.execute(new BpmTaskPluginSession(delegate, EventType.TASK_COMPLETE_EVENT), def);
		// The create event uses template taskCreate.
		assertEquals(Arrays.asList("mail taskCreate to [u1] nodeName=Approve baseUrl=http://bpm.test"), messages);
		// Of the two runs below, first with task t0 registered for i3, then with t1 added and
		// marked skipped, exactly one sends, as the final count of two shows.
		vars.put("instanceId_", "i3");
		BpmnContextUtil.addTask("i3", () -> "t0");
		plugin.execute(create, def);
		BpmnContextUtil.addTask("i3", () -> "t1");
		// t1 is the delegate's task id.
		context.getBean(BpmTaskService.class).skipped.add("t1");
		plugin.execute(create, def);
		assertEquals(2, messages.size());
	}

	@Test
	public void receiversCombineByLogic() {
		BpmApprovalService approvals = context.getBean(BpmApprovalService.class);
		// Both u1 and u2 approved in i2, so the approver context returns both.
		approvals.add("i2", "u1", "agree");
		approvals.add("i2", "u2", "agree");
		vars.put("instanceId_", "i2");
		NotifyHelper helper = context.getBean(NotifyHelper.class);
		// Worked case: approvers adds u1 and u2, then capprover with exclude removes the current
		// user u1, leaving [u2].
		helper.notify(item(approvers, capprover("exclude")), "taskComplete", vars);
		// Only the first message, mail, is checked.
		assertEquals("mail taskComplete to [u2] nodeName=null baseUrl=null", messages.get(0));
		messages.clear();
		// No approvals for this instance, so there are no receivers and nothing is sent.
		vars.put("instanceId_", "none");
		helper.notify(item(approvers), "taskComplete", vars);
		assertTrue(messages.isEmpty());
	}

	@Test
	public void copyToJson() {
		NotifyItem item = item(capprover("or"));
		JsonConfig config = new JsonConfig();
		// With this config the plugin context is written with only bpmPluginDefine, title and
		// description, as asserted below.
		CopyToUtil.getJsonConfig(config, Collections.singletonList(item));
		JSONObject json = JSONObject.fromObject(item, config);
		// msgTypes in the JSON is the joined string, not the list.
		assertEquals("mail,sms", json.getString("msgTypes"));
		JSONObject pluginContext = json.getJSONArray("userAssignRules").getJSONObject(0).getJSONArray("calcPluginContextList").getJSONObject(0);
		// Compares the whole key set, so any extra property, such as pluginClass or pluginXml,
		// fails it.
		assertEquals(new HashSet<String>(Arrays.asList("bpmPluginDefine", "title", "description")), pluginContext.keySet());
		TaskCopyToPluginDefine def = new TaskCopyToPluginDefine();
		def.getNotifyItemList().add(item);
		// getType's "copyto" appears as pluginType in getJsonString's output.
		assertEquals("copyto", JSONObject.fromObject(CopyToUtil.getJsonString(def)).getString("pluginType"));
	}

	@Test
	public void notifyJsonNames() {
		NotifyVo vo = new NotifyVo();
		vo.getNotifyItemList().add(item());
		JsonConfig config = new JsonConfig();
		// With the msgTypes list excluded, the msgTypes key read below must come from the joined
		// types renamed by the processor, which also names the item list notify.
		config.registerPropertyExclusions(NotifyItem.class, new String[] { "msgTypes" });
		config.registerJsonPropertyNameProcessor(NotifyVo.class, new NotifyPropertyNameProcessor());
		config.registerJsonPropertyNameProcessor(NotifyItem.class, new NotifyPropertyNameProcessor());
		JSONObject json = JSONObject.fromObject(vo, config);
		assertEquals("mail,sms", json.getJSONArray("notify").getJSONObject(0).getString("msgTypes"));
	}
}
