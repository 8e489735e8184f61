/*
 * Copy-to define for task events: a list of notify items, each naming message types and the rules
 * that pick receivers, with the parser type "copyto", which the tests read back as pluginType from
 * CopyToUtil.getJsonString.
 */
package com.lc.ibps.bpmn.plugin.task.taskcopyto.def;

import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;

import java.util.ArrayList;
import java.util.List;

public class TaskCopyToPluginDefine implements IBpmTaskPluginDefine, IPluginParser {
	private static final long serialVersionUID = 1L;

	private final List<NotifyItem> notifyItemList = new ArrayList<NotifyItem>();

	public List<NotifyItem> getNotifyItemList() {
		return notifyItemList;
	}

	@Override
	public String getType() {
		return "copyto";
	}
}
