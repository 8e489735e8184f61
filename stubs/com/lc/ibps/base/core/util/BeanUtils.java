// Stand-in for the platform's bean checks.
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class BeanUtils {
	public static boolean isEmpty(Object o) {
		return o == null || o instanceof String && ((String) o).isEmpty() || o instanceof Collection && ((Collection<?>) o).isEmpty()
				|| o instanceof Map && ((Map<?, ?>) o).isEmpty() || o.getClass().isArray() && Array.getLength(o) == 0;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
