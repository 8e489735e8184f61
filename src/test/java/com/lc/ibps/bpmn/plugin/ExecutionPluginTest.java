/*
 * Tests the script and service execution plugins in the Spring context from PluginTestBase. A
 * loopback HTTP server, started once, records each request as path and body in calls and answers
 * 500 for /fail and 200 otherwise; three services in the in-memory service store point at it, and
 * the tests expect check to be called before order. Script tests read results back from the shared
 * vars map, and service tests inspect calls, which serviceNode clears before each run. The
 * services stay registered for every test, since the context and its beans are static.
 */
package com.lc.ibps.bpmn.plugin;

import static org.junit.Assert.*;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.plugin.session.BpmExecutionPluginSession;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;
import com.lc.ibps.bpmn.plugin.execution.script.def.ScriptNodePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.script.plugin.ScriptNodePlugin;
import com.lc.ibps.bpmn.plugin.execution.services.def.ServicePluginDefine;
import com.lc.ibps.bpmn.plugin.execution.services.plugin.ServicePlugin;
import com.lc.ibps.bpmn.plugin.task.script.plugin.TaskScriptPlugin;
import com.lc.ibps.common.api.MemoryServiceService;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExecutionPluginTest extends PluginTestBase {
	/**
	 * The server's handler runs on a server thread, not the test thread, so the list is written
	 * and read from different threads, which CopyOnWriteArrayList allows.
	 */
	private static final List<String> calls = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startServices() throws IOException {
		// Port 0 lets the system choose a free port; the actual port is read back from getAddress
		// for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The \A delimiter makes the Scanner return the whole body as one token, so each entry
			// is the URI, a space and the body.
			calls.add(exchange.getRequestURI() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			// Length -1 sends no response body; only /fail answers 500, and the broken service
			// points there.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, -1);
			exchange.close();
		});
		server.start();
		String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
		// The store is a bean of the shared context, so these records last for the whole run.
		MemoryServiceService services = context.getBean(MemoryServiceService.class);
		services.save(new ServicePo("check", "Check", url + "/check", null, null));
		// The fourth argument names check; serviceNodeCallsBeforeServicesThenItself expects
		// check's call before order's.
		services.save(new ServicePo("order", "Order", url + "/order", "check", null));
		services.save(new ServicePo("broken", "Broken", url + "/fail", null, null));
	}

	@Test
	public void scriptNodeRunsWithVariablesAndExecution() {
		vars.put("a", 1);
		vars.put("b", 2);
		// instanceId_ gives the script bmpnInstId i1, and the delegate's id t1 gives
		// bmpnExecutionId, so at becomes "i1/t1".
		vars.put("instanceId_", "i1");
		String script = "{\"script\":\"execution.variables.sum = a + b; execution.variables.at = bmpnInstId + '/' + bmpnExecutionId\"}";
		context.getBean(ScriptNodePlugin.class).execute(new BpmExecutionPluginSession(delegate), JacksonUtil.getDTO(script, ScriptNodePluginDefine.class));
		// The script writes through execution.variables, so sum lands in vars as 3.
		assertEquals(3, vars.get("sum"));
		assertEquals("i1/t1", vars.get("at"));
	}

	@Test
	public void taskScriptRunsWithTaskAsExecution() {
		vars.put("a", 1);
		vars.put("b", 2);
		String script = "{\"script\":\"execution.variables.sum = a + b\"}";
		// The task plugin runs the same kind of script with the task delegate exposed as
		// execution.
		context.getBean(TaskScriptPlugin.class).execute(new BpmTaskPluginSession(delegate, EventType.TASK_COMPLETE_EVENT),
				JacksonUtil.getDTO(script, com.lc.ibps.bpmn.plugin.task.script.def.ScriptNodePluginDefine.class));
		assertEquals(3, vars.get("sum"));
	}

	@Test
	public void serviceNodeCallsBeforeServicesThenItself() {
		vars.put("a", 1);
		serviceNode("order", null);
		// Two requests: check first, then order.
		assertEquals(2, calls.size());
		assertTrue(calls.get(0).startsWith("/check "));
		// The first argument is the failure message, so a failed match prints the recorded call;
		// the order body must hold a=1, the bo map amount 100 set by serviceNode, and a taskCmd
		// entry.
		assertTrue(calls.get(1), calls.get(1).matches("/order \\{.*\"a\":1.*") && calls.get(1).contains("\"boMap\":{\"amount\":100}") && calls.get(1).contains("\"taskCmd\""));
	}

	@Test
	public void serviceNodeFailures() {
		// Cleared here because this run does not go through serviceNode.
		calls.clear();
		// A define with no settings makes no request.
		context.getBean(ServicePlugin.class).execute(new BpmExecutionPluginSession(delegate), new ServicePluginDefine());
		assertTrue(calls.isEmpty());
		// A blank key throws even with Y.
		assertThrows(BaseException.class, () -> serviceNode(" ", "Y"));
		// An unknown key throws with N, but lowercase y below lets it pass.
		assertThrows(BaseException.class, () -> serviceNode("unknown", "N"));
		serviceNode("unknown", "y");
		// The 500 from /fail throws unless the flag is Y.
		assertThrows(BaseException.class, () -> serviceNode("broken", null));
		serviceNode("broken", "Y");
	}

	/**
	 * ignoreException is spliced into the JSON inside quotes, so null becomes the string "null",
	 * not a JSON null.
	 */
	private void serviceNode(String serviceKey, String ignoreException) {
		calls.clear();
		vars.put("instanceId_", "i1");
		TaskFinishCmd cmd = new TaskFinishCmd();
		cmd.getBoInstMap().put("amount", 100);
		// Registered under i1, matching instanceId_ above; the order body then carries this
		// command's bo map, amount 100.
		BpmnContextUtil.setActionCmd("i1", cmd);
		String def = "{\"ignoreException\":\"" + ignoreException + "\",\"settings\":[{\"serviceKey\":\"" + serviceKey + "\"}]}";
		context.getBean(ServicePlugin.class).execute(new BpmExecutionPluginSession(delegate), JacksonUtil.getDTO(def, ServicePluginDefine.class));
	}
}
