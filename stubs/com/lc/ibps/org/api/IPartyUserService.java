// Stand-in for the organisation module's user service.
package com.lc.ibps.org.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.List;

public interface IPartyUserService {
	APIResult<List<DefaultPartyUserPo>> findByUserIdRelation(String userId, String relationKey, String relationParty);

	APIResult<PartyUserPo> getByAccount(String account);
}
