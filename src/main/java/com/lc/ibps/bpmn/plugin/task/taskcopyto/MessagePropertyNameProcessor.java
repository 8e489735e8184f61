/*
 * json-lib property name processor that renames NotifyItem's "messageTypes" to "msgTypes" and
 * leaves every other class and property unchanged.
 */
package com.lc.ibps.bpmn.plugin.task.taskcopyto;

import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;

import net.sf.json.processors.PropertyNameProcessor;

/**
 * 消息属性名处理器
 */
public class MessagePropertyNameProcessor implements PropertyNameProcessor {
    public String processPropertyName(Class cls, String property) {
        if (NotifyItem.class == cls && "messageTypes".equals(property)) return "msgTypes";
        return property;
    }
}
