/*
 * Calls a configured service when an execution node runs, wrapping it with the before- and
 * after-service chains the service lookup returns. Only the first setting's serviceKey is used.
 * The key is resolved through IServiceService. The chain lists are normalised to ServicePo, then
 * they, the main service and the parameters built by transferParams go to
 * ServiceUtils.executeForString. The ignoreException flag decides whether a failure inside the try
 * block stops the process or is only logged.
 */
package com.lc.ibps.bpmn.plugin.execution.services.plugin;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.plugin.define.IBpmExecutionPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmExecutionPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractBpmExecutionPlugin;
import com.lc.ibps.bpmn.plugin.execution.services.def.ServicePluginDefine;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.api.IServiceService;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;
import com.lc.ibps.common.utils.ServiceUtils;
import com.lc.ibps.common.vo.ServiceExecuteVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ServicePlugin extends AbstractBpmExecutionPlugin{

	private static final Logger logger = LoggerFactory.getLogger(ServicePlugin.class);
	
	private IServiceService serviceService;
	
	@Autowired
	public void setServiceService(IServiceService serviceService) {
		this.serviceService = serviceService;
	}

	@Override
	public Void execute(BpmExecutionPluginSession pluginSession, IBpmExecutionPluginDefine pluginDef) {
		// With no settings at all the node does nothing rather than failing.
		ServicePluginDefine def = (ServicePluginDefine) pluginDef;
		if (BeanUtils.isEmpty(def.getSettings())) {
			return null;
		}
		// Only "Y", in any case, turns ignoring on; null or any other value leaves exceptions
		// active.
		boolean ignoreException = "Y".equalsIgnoreCase(def.getIgnoreException());
		// A first setting that is empty or has a blank serviceKey fails with a 406 naming
		// "serviceKey", whatever ignoreException says, because this check sits outside the try
		// block.
		if (BeanUtils.isEmpty(def.getSettings())||BeanUtils.isEmpty(def.getSettings().get(0))||StringUtil.isBlank(def.getSettings().get(0).getServiceKey())){
			throw new BaseException(StateEnum.REQUEST_406.getCode(), String.format(StateEnum.REQUEST_406.getText(), "serviceKey"), "serviceKey");
		}
		String serviceKey = def.getSettings().get(0).getServiceKey();
		// The lookup also sits outside the try block, so an exception thrown by the call itself is
		// never swallowed.
		APIResult<ServicePo> serviceResult = serviceService.findRelationServiceByKey(serviceKey);
		try {
			// A failed lookup result is turned into an exception inside the try block, so
			// ignoreException decides whether it stops the node.
			if (serviceResult.isFailed()) {
				throw new NotRequiredI18nException(serviceResult.getState(), serviceResult.getCause());
			}
			// A successful lookup that finds no service ends the node quietly.
			if(BeanUtils.isEmpty(serviceResult.getData())){
				//没有服务,则不执行
				return null;
			}
			boolean executeEvent = true;
			@SuppressWarnings("unchecked")
			List<List<ServicePo>> allBeforeServices = (List<List<ServicePo>>) serviceResult.getVariable("allBeforeServices");
			// Chain entries can arrive as plain Maps instead of ServicePo; each one is turned into
			// a ServicePo by a JSON round trip and replaced in place, so every entry handed on is
			// a ServicePo.
			for(List<ServicePo> beforeServices:allBeforeServices){
				for(int i=0;i<beforeServices.size();i++){
					Object service = beforeServices.get(i);
					if(service instanceof Map){
						beforeServices.set(i, JacksonUtil.getDTO(JacksonUtil.toJsonString(service), ServicePo.class));
					}
				}
			}
			ServicePo servicePo = serviceResult.getData();
			@SuppressWarnings("unchecked")
			List<List<ServicePo>> allAfterServices = (List<List<ServicePo>>) serviceResult.getVariable("allAfterServices");
			// Same in-place conversion for the after-service chains.
			for(List<ServicePo> afterServices:allAfterServices){
				for(int i=0;i<afterServices.size();i++){
					Object service = afterServices.get(i);
					if(service instanceof Map){
						afterServices.set(i, JacksonUtil.getDTO(JacksonUtil.toJsonString(service), ServicePo.class));
					}
				}
			}
			Map<String,Object> params = transferParams(pluginSession);
			if(logger.isDebugEnabled()){
				logger.debug("Executing service plugin ====> ignoreException:{}, serviceKey:{}, serviceName:{}, callbackType:{}, script:{}", ignoreException, def.getSettings().get(0).getServiceKey(), def.getSettings().get(0).getServiceName(), def.getSettings().get(0).getCallbackType(), def.getSettings().get(0).getScript());
				logger.debug("Executing service plugin ====> executeEvent:{}, allBeforeServices:{}, servicePo:{}, allAfterServices:{}, params:{}", executeEvent, allBeforeServices, servicePo, allAfterServices, params);
			}
			// The result string is only logged, and nothing from it is written back to the
			// process.
			String serviceResultStr = ServiceUtils.executeForString(ServiceExecuteVo.TYPE_FORMAL, allBeforeServices, servicePo, allAfterServices, params,executeEvent, ignoreException);
			if(logger.isDebugEnabled()){
				logger.debug("Service plugin execute result ===> {}", serviceResultStr);
			}
		} catch (Exception e) {
			// With ignoreException set, any failure is logged as a warning and the node completes
			// normally; otherwise it is wrapped in a BaseException.
			if(!ignoreException){
				throw new BaseException(e);
			}else{
				logger.warn("Service plugin execute failed", e);
			}
		}
		return null;
	}

	/**
	 * Builds the service parameters from the process variables, then adds the current action
	 * command and business object data. Later puts win. For example, a variable "amount"=1 and a
	 * BO field "amount"=5 give params "amount"=5.
	 */
	private Map<String,Object> transferParams(BpmExecutionPluginSession pluginSession) {
		Map<String,Object> params = new HashMap<>();
		BpmDelegateExecution execution = pluginSession.getBpmDelegateExecution();
		params.putAll(execution.getVariables());
		// The instance id stored in the "instanceId_" variable is the key used to find the action
		// command in the bpmn context.
		String instId = (String) execution.getVariable("instanceId_");
		ActionCmd cmd = BpmnContextUtil.getActionCmd(instId);
		// The command is exposed as "taskCmd" only when it is a task-completion command.
		if(cmd instanceof TaskFinishCmd){
			params.put("taskCmd", cmd);
		}
		Map<String,Object> boMap = cmd.getBoInstMap();
		if(BeanUtils.isNotEmpty(boMap)){
			// BO fields are merged flat and also kept whole under "boMap", so scripts can reach
			// them either way.
			params.putAll(boMap);
			params.put("boMap", boMap);
		}
		return params;
	}
}
