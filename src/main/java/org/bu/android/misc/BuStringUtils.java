package org.bu.android.misc;

/**
 * 字符串工具
 */
public class BuStringUtils {

	/**
	 * True for null or ""; callers trim first.
	 */
	public static boolean isEmpety(String s) {
		return s == null || s.length() == 0;
	}
}
