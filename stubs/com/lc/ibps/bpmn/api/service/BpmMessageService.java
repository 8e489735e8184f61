// Stand-in for the message module (mail, SMS, inner messages): keeps and prints each message.
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.constant.TemplateVar;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BpmMessageService {
	private final List<String> messages = new ArrayList<String>();

	public void send(String msgType, String templateType, Map<String, Object> vars, List<BpmIdentity> receivers) {
		String message = msgType + " " + templateType + " to " + receivers + " nodeName=" + vars.get(TemplateVar.NODE_NAME.getKey()) + " baseUrl=" + vars.get(TemplateVar.BASE_URL.getKey());
		messages.add(message);
		System.out.println(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
