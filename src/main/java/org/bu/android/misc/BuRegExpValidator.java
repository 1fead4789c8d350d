/*
 * Static input checks: each public method runs one precompiled pattern through matches, which
 * returns false for null, so callers need no null check. The patterns cover phone numbers,
 * passwords, digit strings, small integers and emails.
 */
package org.bu.android.misc;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class BuRegExpValidator {

	/**
	 * Eleven digits: a 1, then 3-9, then nine more; "13800138000" passes, "12800138000" fails.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
	/**
	 * No sign and no length limit, unlike INT_NUMBER.
	 */
	private static final Pattern NUMBER = Pattern.compile("^\\d+$");
	/** At most 9 digits, so Integer.valueOf never overflows. */
	private static final Pattern INT_NUMBER = Pattern.compile("^-?\\d{1,9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	private static boolean matches(Pattern p, String s) {
		return s != null && p.matcher(s).matches();
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isHandlerPhone(String s) {
		return matches(PHONE, s);
	}

	/**
	 * 密码：6-16位非空白字符
	 */
	public static boolean IsPassword(String s) {
		return matches(PASSWORD, s);
	}

	/**
	 * 纯数字
	 */
	public static boolean IsNumber(String s) {
		return matches(NUMBER, s);
	}

	/**
	 * 整数
	 */
	public static boolean IsIntNumber(String s) {
		return matches(INT_NUMBER, s);
	}

	public static boolean isEmail(String s) {
		return matches(EMAIL, s);
	}
}
