// Stand-in for the engine's action command.
package com.lc.ibps.bpmn.api.cmd;

import java.util.HashMap;
import java.util.Map;

public class ActionCmd {
	private final Map<String, Object> boInstMap = new HashMap<String, Object>();

	public Map<String, Object> getBoInstMap() {
		return boInstMap;
	}
}
