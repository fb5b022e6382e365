package com.briraria.common.ui.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排序工具类: sorts beans that are not Comparable by the values of their properties.
 */
public class SorterUtil {

	/**
	 * Sorts by the first property, then by the next where the first ones are equal, and so on,
	 * all ascending. Each property is read through its getter ("logDate" through getLogDate()).
	 * Null values come last; values that are not Comparable are compared as strings.
	 * 
	 * @return a new sorted list of the same objects; the list passed in is left as it is
	 * @throws IllegalArgumentException when an object has no public getter for a property
	 */
	public static List sortNoComparableObj(List list, final String[] fields) {
		List result = new ArrayList();
		if (list == null) {
			return result;
		}
		result.addAll(list);
		Collections.sort(result, new Comparator() {
			public int compare(Object o1, Object o2) {
				for (int i = 0; i < fields.length; i++) {
					int c = compareValues(getValue(o1, fields[i]), getValue(o2, fields[i]));
					if (c != 0) {
						return c;
					}
				}
				return 0;
			}
		});
		return result;
	}

	private static int compareValues(Object v1, Object v2) {
		if (v1 == null) {
			return v2 == null ? 0 : 1;
		}
		if (v2 == null) {
			return -1;
		}
		if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
			return ((Comparable) v1).compareTo(v2);
		}
		return v1.toString().compareTo(v2.toString());
	}

	private static Object getValue(Object obj, String field) {
		if (obj == null) {
			return null;
		}
		String getter = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);
		try {
			Method method = obj.getClass().getMethod(getter);
			return method.invoke(obj);
		} catch (Exception e) {
			throw new IllegalArgumentException("无法读取排序字段 " + field + " (" + obj.getClass().getName() + ")", e);
		}
	}
}
