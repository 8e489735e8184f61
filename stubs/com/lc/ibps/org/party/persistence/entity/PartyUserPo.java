// Stand-in for the organisation module's user.
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.User;

public class PartyUserPo implements User {
	private final String id;
	private final String account;
	private final String name;

	public PartyUserPo(String id, String account, String name) {
		this.id = id;
		this.account = account;
		this.name = name;
	}

	@Override
	public String getUserId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getName() {
		return name;
	}
}
