// Stand-in for the platform's registered service.
package com.lc.ibps.common.serv.persistence.entity;

public class ServicePo {
	private String key;
	private String name;
	private String url;
	private String before;
	private String after;

	public ServicePo() {
	}

	public ServicePo(String key, String name, String url, String before, String after) {
		this.key = key;
		this.name = name;
		this.url = url;
		this.before = before;
		this.after = after;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getBefore() {
		return before;
	}

	public String getAfter() {
		return after;
	}
}
