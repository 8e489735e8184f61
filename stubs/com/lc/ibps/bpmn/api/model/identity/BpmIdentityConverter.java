// Stand-in for the engine's identity converter.
package com.lc.ibps.bpmn.api.model.identity;

import org.springframework.stereotype.Component;

@Component
public class BpmIdentityConverter {
	public BpmIdentity convertByUserId(String userId) {
		return new BpmIdentity(userId, "user");
	}
}
