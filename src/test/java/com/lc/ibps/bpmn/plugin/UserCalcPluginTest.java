/*
 * Tests ApproverPlugin, CapproverPlugin, UserRelPlugin and the current-user context's parsing.
 * Users u1 to u4, with accounts au1 to au4, are saved once and chained by a leader relation with
 * party up, each to the next; ids runs a plugin with a session over vars and returns the result's
 * toString, so assertions compare strings such as "[u2, u1]".
 */
package com.lc.ibps.bpmn.plugin;

import static org.junit.Assert.*;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.approver.runtime.ApproverPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.capprover.CapproverPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.capprover.CapproverPluginContext;
import com.lc.ibps.bpmn.plugin.usercalc.cuserrel.def.UserRelPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.cuserrel.runtime.UserRelPlugin;
import com.lc.ibps.org.api.MemoryPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserCalcPluginTest extends PluginTestBase {
	@BeforeClass
	public static void recordUsers() {
		MemoryPartyUserService users = context.getBean(MemoryPartyUserService.class);
		for (String account : Arrays.asList("u1", "u2", "u3", "u4")) {
			users.save(new DefaultPartyUserPo(account, "a" + account, account));
		}
		// Following leader/up: u1 to u2, u2 to u3, u3 to u4.
		users.addRelation("u1", "leader", "up", "u2");
		users.addRelation("u2", "leader", "up", "u3");
		users.addRelation("u3", "leader", "up", "u4");
	}

	private String ids(Class<? extends AbstractUserCalcPlugin> plugin, IBpmPluginDefine def) {
		return context.getBean(plugin).execute(new BpmUserCalcPluginSession(vars), def).toString();
	}

	private UserRelPluginDefine related(String settings) {
		// The settings are spliced into the JSON after relationKey and relationParty, so they must
		// be valid JSON members.
		return JacksonUtil.getDTO("{\"relationKey\":\"leader\",\"relationParty\":\"up\"," + settings + "}", UserRelPluginDefine.class);
	}

	@Test
	public void approversInOrderOfLastApproval() {
		BpmApprovalService approvals = context.getBean(BpmApprovalService.class);
		approvals.add("i8", "u0", "start");
		// The start entry by u0 and the auditor "0" are left out; u1 appears once, after u2,
		// matching the order of each user's last approval.
		for (String auditor : Arrays.asList("u1", "u2", "u1", "0")) {
			approvals.add("i8", auditor, "agree");
		}
		vars.put("instanceId_", "i8");
		assertEquals("[u2, u1]", ids(ApproverPlugin.class, null));
	}

	@Test
	public void currentUser() {
		// u1 is the current user from signIn.
		assertEquals("[u1]", ids(CapproverPlugin.class, null));
	}

	@Test
	public void previewGivesNobodyUnlessPreviewCalc() {
		context.getBean(BpmApprovalService.class).add("i9", "u2", "agree");
		vars.put("instanceId_", "i9");
		// In preview mode on this thread both plugins return nobody unless vars holds previewCalc
		// "true".
		AbstractUserCalcPlugin.isPreViewModel.set(true);
		try {
			assertEquals("[]", ids(ApproverPlugin.class, null));
			assertEquals("[]", ids(CapproverPlugin.class, null));
			vars.put("previewCalc", "true");
			assertEquals("[u2]", ids(ApproverPlugin.class, null));
			assertEquals("[u1]", ids(CapproverPlugin.class, null));
		} finally {
			// Removed in finally so the flag does not reach later tests on the same thread.
			AbstractUserCalcPlugin.isPreViewModel.remove();
		}
	}

	@Test
	public void currentUserContextParsesEveryFormAndWritesItBack() throws Exception {
		CapproverPluginContext pluginContext = context.getBean(CapproverPluginContext.class);
		pluginContext.parse(XMLBuilder.parse("<capprover logicCal=\"and\" extract=\"extract\"/>").getElement());
		// The written XML carries a namespace ending in /capprover, then extract before logicCal.
		assertTrue(pluginContext.getPluginXml().matches("<capprover xmlns=\"[^\"]+/capprover\" extract=\"extract\" logicCal=\"and\"/>"));
		// The JSON form replaces the settings from the XML parse on the same context.
		pluginContext.parse("{\"logicCal\":\"exclude\",\"extract\":\"no\"}");
		assertTrue(pluginContext.getPluginXml().endsWith("extract=\"no\" logicCal=\"exclude\"/>"));
		assertTrue(capprover("or").getPluginXml().endsWith("logicCal=\"or\"/>"));
	}

	@Test
	public void relatedUsersOfStartAndSpecifiedUsers() {
		vars.put("startUser", "u1");
		// startUser u1 leads to u2.
		assertEquals("[u2]", ids(UserRelPlugin.class, related("\"source\":\"start\"")));
		// Accounts au2 and au3 are users u2 and u3, whose leaders are u3 and u4.
		assertEquals("[u3, u4]", ids(UserRelPlugin.class, related("\"source\":\"spec\",\"account\":\"au2,au3\"")));
	}

	@Test
	public void relatedUsersSources() {
		vars.put("prevUser", "u1");
		vars.put("prevNodeUser", "u2");
		// With prevUser u1 and prevNodeUser u2, the prev source gives u3, u2's leader.
		assertEquals("[u3]", ids(UserRelPlugin.class, related("\"source\":\"prev\"")));
		vars.remove("prevUser");
		vars.put("curUser", "u3");
		// Once prevUser is removed and curUser is u3, the prev source gives u4, u3's leader.
		assertEquals("[u4]", ids(UserRelPlugin.class, related("\"source\":\"prev\"")));
		// The var source naming curUser with type org gives nobody.
		assertEquals("[]", ids(UserRelPlugin.class, related("\"source\":\"var\",\"executorVar\":{\"executorType\":\"org\",\"name\":\"curUser\"}")));
		// An account that matches no user throws.
		assertThrows(NotRequiredI18nException.class, () -> ids(UserRelPlugin.class, related("\"source\":\"spec\",\"account\":\"nobody\"")));
	}
}
