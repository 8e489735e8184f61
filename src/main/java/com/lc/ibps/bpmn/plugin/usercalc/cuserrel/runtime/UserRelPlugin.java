/*
 * Resolves users related to a set of source users. getSourceUser picks source user ids according
 * to the define's source: start, prev, spec or var. For each source id, queryByPluginDef asks the
 * party user service for users linked through the define's relation key and relation party, then
 * converts each one to an identity. A failed service result throws an exception carrying that
 * result's state and cause. Results from different source users are appended in order without
 * removing duplicates.
 */
package com.lc.ibps.bpmn.plugin.usercalc.cuserrel.runtime;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.ExecutorVar;
import com.lc.ibps.bpmn.plugin.usercalc.UserCalcHelper;
import com.lc.ibps.bpmn.plugin.usercalc.cuserrel.def.UserRelPluginDefine;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * CUserRelPlugin Runtime
 *
 */
@Component
public class UserRelPlugin extends AbstractUserCalcPlugin {

	/**
	 * May stay null if nothing is injected. In that case no relations are found and the spec
	 * source yields no users.
	 */
	private IPartyUserService partyUserService;

	@Autowired
	public void setPartyUserService(IPartyUserService partyUserService) {
		this.partyUserService = partyUserService;
	}

	@Override
	public List<BpmIdentity> queryByPluginDef(BpmUserCalcPluginSession pluginSession, IBpmPluginDefine pluginDef) {
		UserRelPluginDefine def = (UserRelPluginDefine) pluginDef;
		Map<String, Object> vars = pluginSession.getVariables();
		List<String> users = getSourceUser(vars, pluginSession, def);
		String relationKey = def.getRelationKey();
		String relationParty = def.getRelationParty();
		// 数据准备

		List<BpmIdentity> rtnList = new ArrayList<BpmIdentity>();
		// Reassigned for each source user; only the current user's relations are converted in the
		// inner loop.
		List<User> userList = null;
		for (String userId : users) {
			// A missing service gives an empty relation list, so the method returns an empty
			// result instead of failing.
			if (partyUserService != null) {
				// 获取接口数据
				APIResult<List<DefaultPartyUserPo>> usersResult = this.partyUserService.findByUserIdRelation(userId, relationKey, relationParty);

				if (!usersResult.isSuccess()) {
					throw new NotRequiredI18nException(usersResult.getState(), usersResult.getCause());
				}
				userList = cast2User(usersResult.getData());
			} else {
				userList = new ArrayList<User>();
			}

			for (User user : userList) {
				BpmIdentity identity = this.getBpmIdentityConverter().convertByUserId(user.getUserId());
				rtnList.add(identity);
			}
		}
		return rtnList;
	}

	/**
	 * An unrecognised or null source matches no branch and returns an empty list, so
	 * queryByPluginDef then returns no identities.
	 */
	private List<String> getSourceUser(Map<String, Object> vars, BpmUserCalcPluginSession pluginSession, UserRelPluginDefine def) {
		String source = def.getSource();
		List<String> users = new ArrayList<String>();
		if ("start".equals(source)) {
			// 流程发起人
			String startId = (String) vars.get("startUser");
			users.add(startId);
		} else if ("prev".equals(source)) {
			String userId = null;
			// When prevUser is present, a non-empty prevNodeUser takes priority over it. Without
			// prevUser, the current executor is used.
			if (vars.containsKey("prevUser")) {
				// 上个节点
				Object obj = vars.get("prevNodeUser");
				if (BeanUtils.isNotEmpty(obj)) {
					userId = obj.toString();
				} else {
					userId = vars.get("prevUser").toString();
				}
			} else {
				// 当前执行人
				userId = vars.get("curUser").toString();
			}
			users.add(userId);
		} else if ("spec".equals(source)) {
			// 指定人

			String userKeys = def.getAccount();

			// The accounts are split on commas without trimming, so "a,b" means two lookups, while
			// "a, b" looks up " b".
			String[] aryAccount = userKeys.split(",");

			User user = null;

			for (String account : aryAccount) {
				if (partyUserService != null) {
					// 获取接口数据
					APIResult<PartyUserPo> userResult = partyUserService.getByAccount(account);

					if (!userResult.isSuccess()) {
						throw new NotRequiredI18nException(userResult.getState(), userResult.getCause());
					}
					user = userResult.getData();

					users.add(user.getUserId());
				}
			}
		} else if ("var".equals(source)) {
			// 变量
			ExecutorVar executorVar = def.getExecutorVar();
			// Only user-type executor variables are supported; any other type returns an empty
			// list.
			if (!"user".equals(executorVar.getExecutorType())) {
				return users;
			}
			UserCalcHelper uch = new UserCalcHelper();
			List<String> userIds = uch.getCalcsPKByExecutor(executorVar, pluginSession);
			users.addAll(userIds);
		}

		return users;
	}

	/**
	 * Each DefaultPartyUserPo is assigned directly as a User, so the returned list holds the same
	 * objects, typed as User.
	 */
	private List<User> cast2User(List<DefaultPartyUserPo> list) {
		List<User> result = new ArrayList<User>();
		for (DefaultPartyUserPo user : list) {
			result.add(user);
		}

		return result;
	}

	@Override
	public boolean supportRuntimePreView() {
		return true;
	}
}
