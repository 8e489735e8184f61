/*
 * Shared setup for the plugin tests: one Spring context scanned from com.lc.ibps, created once
 * when this class loads and used by every subclass, plus per-test variables, a delegate over them
 * and the message service's record of sends. Bean state, such as approvals and services, therefore
 * lasts across tests. Before each test the current user is u1 and the messages are emptied;
 * capprover parses a current-user context from a map.
 */
package com.lc.ibps.bpmn.plugin;

import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.service.BpmMessageService;
import com.lc.ibps.bpmn.host.PluginHost;
import com.lc.ibps.bpmn.plugin.usercalc.capprover.CapproverPluginContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Builds the context as the host does. */
public abstract class PluginTestBase {
	protected static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.lc.ibps");
	/**
	 * JUnit 4 makes a new instance per test method, so variables do not carry over between tests.
	 */
	protected final Map<String, Object> vars = new HashMap<String, Object>();
	/**
	 * The tests see t1 as bmpnExecutionId and the task id, and Approve as nodeName; scripts write
	 * back into vars.
	 */
	protected final PluginHost.Delegate delegate = new PluginHost.Delegate("t1", "Approve", vars);
	/**
	 * The tests read each run's sends from this list.
	 */
	protected final List<String> messages = context.getBean(BpmMessageService.class).getMessages();

	@Before
	public void signIn() {
		// The current-user plugin returns this id, so the tests expect u1.
		ContextUtil.setCurrentUserId("u1");
		messages.clear();
	}

	protected CapproverPluginContext capprover(String logicCal) {
		Map<String, Object> plugin = new HashMap<String, Object>();
		plugin.put("logicCal", logicCal);
		// extract is fixed to no; only logicCal varies.
		plugin.put("extract", "no");
		CapproverPluginContext pluginContext = context.getBean(CapproverPluginContext.class);
		pluginContext.parse(plugin);
		return pluginContext;
	}
}
