// Stand-in for the engine's approval history, kept in memory.
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BpmApprovalService {
	private final Map<String, List<IBpmTaskApproval>> approvals = new HashMap<String, List<IBpmTaskApproval>>();

	public List<IBpmTaskApproval> findInstApproves(String instId) {
		return approvals.get(instId);
	}

	public void add(String instId, String auditor, String status) {
		approvals.computeIfAbsent(instId, k -> new ArrayList<IBpmTaskApproval>()).add(new IBpmTaskApproval() {
			public String getAuditor() {
				return auditor;
			}

			public String getStatus() {
				return status;
			}
		});
	}
}
