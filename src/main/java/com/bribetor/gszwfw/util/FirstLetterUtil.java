package com.bribetor.gszwfw.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字拼音首字母
 */
public class FirstLetterUtil {

	/**
	 * The pinyin initials of str in lower case: "兰州市" gives "lzs". Letters are lower-cased and
	 * other characters are kept, so a typed key "LZ" gives "lz". null gives "".
	 */
	public static String getFirstLetter(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			if (readings != null && readings.length > 0 && readings[0].length() > 0) {
				sb.append(Character.toLowerCase(readings[0].charAt(0)));
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
