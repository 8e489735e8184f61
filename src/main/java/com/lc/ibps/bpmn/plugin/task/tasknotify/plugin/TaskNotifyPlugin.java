/*
 * Task plugin that sends notifications when a task event fires. execute first adds the base URL to
 * the task's variable map. isSkip then checks whether the current task is dynamically skipped. If
 * it is not, execute finds the NotifyVo configured for the session's event type, adds the node
 * name and passes each notify item to NotifyHelper with a template type that depends on the event.
 * The Spring-injected helper, task service and user context are used only along this path.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.plugin;

import com.lc.ibps.api.base.context.CurrentContext;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.constant.TemplateType;
import com.lc.ibps.bpmn.api.constant.TemplateVar;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.plugin.def.IBpmTaskPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmTaskPluginSession;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractBpmTaskPlugin;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.TaskNotifyPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;
import com.lc.ibps.bpmn.plugin.task.tasknotify.helper.NotifyHelper;

import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaskNotifyPlugin extends AbstractBpmTaskPlugin {
    private NotifyHelper notifyHelper;
	
    private BpmTaskService taskService;

	private CurrentContext currentContext;
	
    @Autowired
	public void setNotifyHelper(NotifyHelper notifyHelper) {
		this.notifyHelper = notifyHelper;
	}
    
    @Autowired
    public void setTaskService(BpmTaskService taskService) {
    	this.taskService = taskService;
    }
    
    @Autowired
    public void setCurrentContext(CurrentContext currentContext) {
    	this.currentContext = currentContext;
    }

	@Override
	public Void execute(BpmTaskPluginSession pluginSession, IBpmTaskPluginDefine pluginDef) {
		// Read on every call, so a changed "baseUrl" property takes effect on the next event.
		String baseUrl = AppUtil.getProperty("baseUrl");
		Map<String, Object> variables = pluginSession.getBpmDelegateTask().getVariables();
		variables.put(TemplateVar.BASE_URL.getKey(), baseUrl);
		// The process instance id is needed by isSkip to find the instance's tasks.
		String procInstId = (String)variables.get("instanceId_");
		//判断动态跳过
		boolean isSkip = isSkip(procInstId, pluginSession.getBpmDelegateTask().getId());
		
		if(isSkip){ // 判断不发送.
			return null;
		}
		
		// The definitions are looked up by the session's event type; the cast requires a
		// TaskNotifyPluginDefine.
		NotifyVo notifyVo = ((TaskNotifyPluginDefine)pluginDef).getNotifyVos().get(pluginSession.getEventType());

		// No notification is configured for this event, so nothing is sent.
		if(notifyVo==null){
			return null;
		}
		
		variables.put(TemplateVar.NODE_NAME.getKey(), pluginSession.getBpmDelegateTask().getName());
		
		for(NotifyItem notifyItem:notifyVo.getNotifyItemList()){
			// Only post-create and complete events pick a template; for any other event type the
			// loop runs but sends nothing.
			if(notifyVo.getEventType().equals(EventType.TASK_POST_CREATE_EVENT)){
				notifyHelper.notify(notifyItem, TemplateType.TASK_CREATE.getKey(), variables);
			} else if(notifyVo.getEventType().equals(EventType.TASK_COMPLETE_EVENT)){
				notifyHelper.notify(notifyItem, TemplateType.TASK_COMPLETE.getKey(), variables);
			}
		}
		
		return null;
	}
	
	/**
	 * 判断当前动态跳过
	 */
	private boolean isSkip(String procInstId, String currentTaskId){
		// False is the default whenever the instance has no tracked tasks or the current task
		// isn't among them.
		boolean isSkip = false;
		
		Set<IBpmTask> bpmTaskSet = BpmnContextUtil.getByInstId(procInstId);
		if(bpmTaskSet == null || bpmTaskSet.size() <= 0){
			return isSkip;
		}
		
		IBpmTask currentTask = null;
		// Linear search by task id; the first match wins.
		for(IBpmTask bpmTask : bpmTaskSet){
			if(bpmTask.getTaskId().equals(currentTaskId)){
				currentTask = bpmTask;
				break;
			}
		}
		
		// taskService.setTaskSkip is called only when a matching task was found, and it is passed
		// the current user id; its boolean result decides whether the task is skipped.
		isSkip = currentTask != null && taskService.setTaskSkip(currentTask, currentContext.getCurrentUserId());

		return isSkip;
	}
}
