// Stand-in for the platform's service registry, kept in memory.
package com.lc.ibps.common.api;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class MemoryServiceService implements IServiceService {
	private final Map<String, ServicePo> services = new HashMap<String, ServicePo>();

	public void save(ServicePo service) {
		services.put(service.getKey(), service);
	}

	@Override
	public APIResult<ServicePo> findRelationServiceByKey(String key) {
		ServicePo service = services.get(key);
		if (service == null) {
			return new APIResult<ServicePo>(404, "No service of key " + key);
		}
		APIResult<ServicePo> result = new APIResult<ServicePo>(service);
		result.addVariable("allBeforeServices", Collections.singletonList(asMaps(service.getBefore())));
		result.addVariable("allAfterServices", Collections.singletonList(asMaps(service.getAfter())));
		return result;
	}

	private List<Object> asMaps(String keys) {
		List<Object> list = new ArrayList<Object>();
		for (String key : StringUtil.isBlank(keys) ? new String[0] : keys.split(",")) {
			list.add(JacksonUtil.getMapper().convertValue(services.get(key.trim()), Map.class));
		}
		return list;
	}
}
