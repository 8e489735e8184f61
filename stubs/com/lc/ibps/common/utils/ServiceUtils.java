// Stand-in for the platform's service caller: POSTs the parameters as JSON to each service's url.
package com.lc.ibps.common.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.common.serv.persistence.entity.ServicePo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ServiceUtils {
	public static String executeForString(String type, List<List<ServicePo>> allBeforeServices, ServicePo service, List<List<ServicePo>> allAfterServices,
			Map<String, Object> params, boolean executeEvent, boolean ignoreException) {
		String body = JacksonUtil.toJsonString(params);
		if (executeEvent) {
			executeAll(allBeforeServices, body, ignoreException);
		}
		String result = post(service.getUrl(), body);
		if (executeEvent) {
			executeAll(allAfterServices, body, ignoreException);
		}
		return result;
	}

	private static void executeAll(List<List<ServicePo>> allServices, String body, boolean ignoreException) {
		for (List<ServicePo> services : allServices) {
			for (ServicePo service : services) {
				try {
					post(service.getUrl(), body);
				} catch (BaseException e) {
					if (!ignoreException) {
						throw e;
					}
				}
			}
		}
	}

	private static String post(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				throw new BaseException(code, "Service " + url + " answered " + code);
			}
			try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
				return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
			}
		} catch (IOException e) {
			throw new BaseException(e);
		}
	}
}
