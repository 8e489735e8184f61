// Stand-in for the engine's identity of a task's user.
package com.lc.ibps.bpmn.api.model.identity;

import java.util.Objects;

public class BpmIdentity {
	private final String id;
	private final String type;

	public BpmIdentity(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BpmIdentity && Objects.equals(id, ((BpmIdentity) o).id) && Objects.equals(type, ((BpmIdentity) o).type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, type);
	}

	@Override
	public String toString() {
		return id;
	}
}
