/*
 * Checks an ID number in stages and returns the first failing stage's message: format, region
 * prefix, birth date, and, for 18 characters, the check character. A 15-digit number is widened to
 * the 17-digit layout by inserting "19" before its date, so "110105491231002" becomes
 * "11010519491231002" with the date "19491231".
 */
package com.bribetor.gszwfw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验
 */
public class IDcard {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";
	private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";

	/**
	 * "" when the number is a valid 15- or 18-character ID number, else the message to show.
	 */
	public static String IDCardValidate(String id) {
		if (id == null || !(id.matches("\\d{15}") || id.matches("\\d{17}[\\dxX]"))) {
			return "身份证号码长度应该为15位或18位，且只能是数字（18位最后一位可以是X）";
		}
		String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
		if (!PROVINCES.contains(body.substring(0, 2))) {
			return "身份证地区编码错误";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing rejects a date such as 19990230 instead of rolling it into March.
		sdf.setLenient(false);
		try {
			Date birth = sdf.parse(body.substring(6, 14));
			if (birth.after(new Date()) || birth.before(sdf.parse("19000101"))) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHTS[i];
			}
			// Each of the first 17 digits is multiplied by its WEIGHTS entry, and the sum mod 11
			// indexes CHECK_CODES. A remainder of 2 expects "X", and a lower-case x also passes.
			if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
