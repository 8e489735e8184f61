// Stand-in for the platform's map readers.
package com.lc.ibps.base.core.util;

import java.util.Map;

public class MapUtil {
	public static boolean getBoolean(Map<String, Object> map, String key, boolean defaultValue) {
		Object value = map.get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return value instanceof String ? Boolean.parseBoolean((String) value) : defaultValue;
	}
}
