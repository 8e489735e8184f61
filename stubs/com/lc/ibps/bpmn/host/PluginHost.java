// Stand-in for the process engine: loads the plugins from the Spring context and runs each once.
package com.lc.ibps.bpmn.host;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.session.BpmExecutionPluginSession;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.plugin.execution.script.def.ScriptNodePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.script.plugin.ScriptNodePlugin;
import com.lc.ibps.bpmn.plugin.execution.services.def.ServicePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.services.plugin.ServicePlugin;
import com.lc.ibps.bpmn.plugin.task.script.plugin.TaskScriptPlugin;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.def.TaskCopyToPluginDefine;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.plugin.TaskCopyToPlugin;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.TaskNotifyPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;
import com.lc.ibps.bpmn.plugin.task.tasknotify.plugin.TaskNotifyPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.approver.runtime.ApproverPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.capprover.CapproverPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.capprover.CapproverPluginContext;
import com.lc.ibps.bpmn.plugin.usercalc.cuserrel.def.UserRelPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.cuserrel.runtime.UserRelPlugin;
import com.lc.ibps.common.api.MemoryServiceService;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.org.api.MemoryPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class PluginHost {
	public static class Delegate implements BpmDelegateExecution, BpmDelegateTask {
		private final String id;
		private final String name;
		private final Map<String, Object> variables;

		public Delegate(String id, String name, Map<String, Object> variables) {
			this.id = id;
			this.name = name;
			this.variables = variables;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getBpmnInstId() {
			return (String) variables.get("instanceId_");
		}

		public Map<String, Object> getVariables() {
			return variables;
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("baseUrl", System.getProperty("baseUrl", "http://localhost:8080/bpm"));
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.lc.ibps");
		ContextUtil.setCurrentUserId("u1");
		MemoryPartyUserService users = context.getBean(MemoryPartyUserService.class);
		users.save(new DefaultPartyUserPo("u2", "bob", "Bob"));
		users.addRelation("u1", "leader", "up", "u2");
		context.getBean(BpmApprovalService.class).add("inst1", "u2", "agree");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			System.out.println("Service " + exchange.getRequestURI() + " got and answers " + body);
			byte[] answer = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
		MemoryServiceService services = context.getBean(MemoryServiceService.class);
		services.save(new ServicePo("check", "Check", url + "/check", null, null));
		services.save(new ServicePo("order", "Order", url + "/order", "check", null));

		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("instanceId_", "inst1");
		vars.put("startUser", "u1");
		vars.put("a", 1);
		vars.put("b", 2);
		Delegate delegate = new Delegate("t1", "Approve", vars);
		TaskFinishCmd cmd = new TaskFinishCmd();
		cmd.getBoInstMap().put("amount", 100);
		BpmnContextUtil.setActionCmd("inst1", cmd);
		BpmnContextUtil.addTask("inst1", () -> "t1");
		context.getBean(ScriptNodePlugin.class).execute(new BpmExecutionPluginSession(delegate),
				JacksonUtil.getDTO("{\"script\":\"execution.variables.sum = a + b\"}", ScriptNodePluginDefine.class));
		context.getBean(TaskScriptPlugin.class).execute(new BpmTaskPluginSession(delegate, EventType.TASK_COMPLETE_EVENT),
				JacksonUtil.getDTO("{\"script\":\"execution.variables.total = sum * 10\"}", com.lc.ibps.bpmn.plugin.task.script.def.ScriptNodePluginDefine.class));
		System.out.println("Script node set sum = " + vars.get("sum") + ", task script set total = " + vars.get("total"));
		context.getBean(ServicePlugin.class).execute(new BpmExecutionPluginSession(delegate),
				JacksonUtil.getDTO("{\"settings\":[{\"serviceKey\":\"order\"}]}", ServicePluginDefine.class));

		CapproverPluginContext capprover = context.getBean(CapproverPluginContext.class);
		capprover.parse(XMLBuilder.parse("<capprover logicCal=\"or\" extract=\"no\"/>").getElement());
		System.out.println("Current-user context written back: " + capprover.getPluginXml());
		NotifyItem item = new NotifyItem();
		item.getMsgTypes().add("mail");
		item.getUserAssignRules().add(new UserAssignRule());
		item.getUserAssignRules().get(0).getCalcPluginContextList().add(capprover);
		TaskCopyToPluginDefine copyTo = new TaskCopyToPluginDefine();
		copyTo.getNotifyItemList().add(item);
		context.getBean(TaskCopyToPlugin.class).execute(new BpmTaskPluginSession(delegate, EventType.TASK_COMPLETE_EVENT), copyTo);
		NotifyVo notifyVo = JacksonUtil.getDTO("{\"eventType\":\"TASK_POST_CREATE_EVENT\"}", NotifyVo.class);
		notifyVo.getNotifyItemList().add(item);
		TaskNotifyPluginDefine notify = new TaskNotifyPluginDefine();
		notify.getNotifyVos().put(EventType.TASK_POST_CREATE_EVENT, notifyVo);
		context.getBean(TaskNotifyPlugin.class).execute(new BpmTaskPluginSession(delegate, EventType.TASK_POST_CREATE_EVENT), notify);

		BpmUserCalcPluginSession calc = new BpmUserCalcPluginSession(vars);
		UserRelPluginDefine relation = JacksonUtil.getDTO("{\"source\":\"start\",\"relationKey\":\"leader\",\"relationParty\":\"up\"}", UserRelPluginDefine.class);
		System.out.println("Instance approvers " + context.getBean(ApproverPlugin.class).execute(calc, null) + ", current user "
				+ context.getBean(CapproverPlugin.class).execute(calc, null) + ", related to the start user "
				+ context.getBean(UserRelPlugin.class).execute(calc, relation));
		server.stop(0);
		context.close();
	}
}
