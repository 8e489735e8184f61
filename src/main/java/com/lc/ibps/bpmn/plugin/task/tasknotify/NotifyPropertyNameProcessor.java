/*
 * json-lib property-name processor that renames NotifyItem.messageTypes to "msgTypes" and
 * NotifyVo.notifyItemList to "notify". Every other class and property keeps its name.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify;

import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;

import net.sf.json.processors.PropertyNameProcessor;

public class NotifyPropertyNameProcessor implements PropertyNameProcessor {

	@Override
	public String processPropertyName(Class cls, String property) {
		// Exact class identity is checked, so subclasses of NotifyItem or NotifyVo keep their
		// original property names.
		if(NotifyItem.class==cls){
			if("messageTypes".equals(property)){
				return "msgTypes";
			}
		}else if(NotifyVo.class==cls){
			if("notifyItemList".equals(property)){
				return "notify";
			}
		}
		return property;
	}

}
