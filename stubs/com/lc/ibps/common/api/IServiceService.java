// Stand-in for the platform's service registry.
package com.lc.ibps.common.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

public interface IServiceService {
	APIResult<ServicePo> findRelationServiceByKey(String key);
}
