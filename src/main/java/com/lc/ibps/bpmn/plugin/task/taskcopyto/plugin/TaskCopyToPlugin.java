/*
 * Sends carbon-copy notices for a task through NotifyHelper, using the task-complete template
 * type. Each configured notify item that has at least one message type is sent. Every send
 * receives the task's variables plus the current node name.
 */
package com.lc.ibps.bpmn.plugin.task.taskcopyto.plugin;

import com.lc.ibps.bpmn.api.constant.TemplateType;
import com.lc.ibps.bpmn.api.constant.TemplateVar;
import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractBpmTaskPlugin;
import com.lc.ibps.bpmn.plugin.task.taskcopyto.def.TaskCopyToPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.helper.NotifyHelper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaskCopyToPlugin extends AbstractBpmTaskPlugin {

    private NotifyHelper notifyHelper;

    @Autowired
    public void setNotifyHelper(NotifyHelper notifyHelper) {
        this.notifyHelper = notifyHelper;
    }

    @Override
    public Void execute(BpmTaskPluginSession pluginSession, IBpmTaskPluginDefine pluginDef) {
        // The same map object is reused for every item, so the node-name entry added below is in
        // place for each notify call.
        Map<String, Object> variables = pluginSession.getBpmDelegateTask().getVariables();

        TaskCopyToPluginDefine taskCopyToPluginDef = (TaskCopyToPluginDefine) pluginDef;
        for (NotifyItem notifyItem : taskCopyToPluginDef.getNotifyItemList()) {
            // Items with an empty message-type list are skipped without sending anything.
            if(notifyItem.getMsgTypes().size() > 0){
                // The node name is written under the template's NODE_NAME key so templates can
                // show it, and any variable already stored under that key is overwritten.
                variables.put(TemplateVar.NODE_NAME.getKey(), pluginSession.getBpmDelegateTask().getName());
                // Copy-to notices use the task-complete template type rather than a type of their
                // own.
                notifyHelper.notify(notifyItem, TemplateType.TASK_COMPLETE.getKey(), variables);
            }
        }
        return null;
    }
}
