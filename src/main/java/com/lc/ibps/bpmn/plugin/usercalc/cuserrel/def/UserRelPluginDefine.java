/*
 * Define for finding users related to a source user: the tests set relationKey and relationParty,
 * choose source as start, prev, spec or var, give comma-separated accounts for spec and
 * executorVar for var.
 */
package com.lc.ibps.bpmn.plugin.usercalc.cuserrel.def;

import com.lc.ibps.bpmn.plugin.core.plugindef.AbstractUserCalcPluginDefine;
import com.lc.ibps.bpmn.plugin.usercalc.ExecutorVar;

public class UserRelPluginDefine extends AbstractUserCalcPluginDefine {
	private static final long serialVersionUID = 1L;

	private String source;
	private String relationKey;
	private String relationParty;
	private String account;
	private ExecutorVar executorVar;

	public String getSource() {
		return source;
	}

	public String getRelationKey() {
		return relationKey;
	}

	public String getRelationParty() {
		return relationParty;
	}

	public String getAccount() {
		return account;
	}

	public ExecutorVar getExecutorVar() {
		return executorVar;
	}
}
