package org.bu.android.misc;

/**
 * 电话号码整理
 */
public class BuPhoneHolder {

	/**
	 * Drops spaces, dashes and brackets and a leading +86 / 0086, e.g. "+86 138-0013-8000" gives
	 * "13800138000". Null gives "".
	 */
	public static String getPhone(String raw) {
		if (raw == null) {
			return "";
		}
		String phone = raw.replaceAll("[\\s\\-()]", "");
		if (phone.startsWith("+86")) {
			phone = phone.substring(3);
		} else if (phone.startsWith("0086")) {
			phone = phone.substring(4);
		}
		return phone;
	}
}
