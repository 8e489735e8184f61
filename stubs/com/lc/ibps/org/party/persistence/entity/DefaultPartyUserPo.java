// Stand-in for the organisation module's default user.
package com.lc.ibps.org.party.persistence.entity;

public class DefaultPartyUserPo extends PartyUserPo {
	public DefaultPartyUserPo(String id, String account, String name) {
		super(id, account, name);
	}
}
