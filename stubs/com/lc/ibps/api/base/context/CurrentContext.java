// Stand-in for the platform's current-request context.
package com.lc.ibps.api.base.context;

import com.lc.ibps.base.web.context.ContextUtil;

import org.springframework.stereotype.Component;

@Component
public class CurrentContext {
	public String getCurrentUserId() {
		return ContextUtil.getCurrentUserId();
	}
}
