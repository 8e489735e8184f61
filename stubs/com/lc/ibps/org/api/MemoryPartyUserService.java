// Stand-in for the organisation module: users and their relations kept in memory.
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class MemoryPartyUserService implements IPartyUserService {
	private final Map<String, DefaultPartyUserPo> users = new HashMap<String, DefaultPartyUserPo>();
	private final Map<String, List<DefaultPartyUserPo>> relations = new HashMap<String, List<DefaultPartyUserPo>>();

	public void save(DefaultPartyUserPo user) {
		users.put(user.getUserId(), user);
	}

	public void addRelation(String userId, String relationKey, String relationParty, String relatedUserId) {
		relations.computeIfAbsent(userId + "|" + relationKey + "|" + relationParty, k -> new ArrayList<DefaultPartyUserPo>()).add(users.get(relatedUserId));
	}

	@Override
	public APIResult<List<DefaultPartyUserPo>> findByUserIdRelation(String userId, String relationKey, String relationParty) {
		return new APIResult<List<DefaultPartyUserPo>>(relations.getOrDefault(userId + "|" + relationKey + "|" + relationParty, new ArrayList<DefaultPartyUserPo>()));
	}

	@Override
	public APIResult<PartyUserPo> getByAccount(String account) {
		for (PartyUserPo user : users.values()) {
			if (user.getAccount().equals(account)) {
				return new APIResult<PartyUserPo>(user);
			}
		}
		return new APIResult<PartyUserPo>(404, "No user of account " + account);
	}
}
