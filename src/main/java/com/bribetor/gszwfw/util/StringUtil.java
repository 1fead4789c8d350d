package com.bribetor.gszwfw.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * True for null and for an object whose text is empty.
	 */
	public static boolean isEmptyObject(Object o) {
		return o == null || o.toString().length() == 0;
	}

	/**
	 * "" for null, else the object's text.
	 */
	public static String toString(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/**
	 * The value with the characters that would end or alter a query value escaped (percent,
	 * ampersand, hash, plus, space); other text, Chinese included, stays as it is.
	 */
	public static String queryValue(String value) {
		return value.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B").replace(" ", "%20");
	}

	/**
	 * 手机号码是否填写
	 */
	public static boolean checkString(String phone) {
		return phone != null && phone.trim().length() > 0;
	}

	/**
	 * done of total as a percentage with the given decimals, e.g. 45 of 100 gives "45%".
	 */
	public static String getPercent(int done, int total, int decimals) {
		double percent = total == 0 ? 0 : done * 100.0 / total;
		return String.format(java.util.Locale.US, "%." + decimals + "f%%", percent);
	}
}
