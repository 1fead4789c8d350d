package com.pinyin4android;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for pinyin4android's PinyinUtil: toPinyin hands each Chinese character on to pinyin4j
 * and gives lowercase syllables without tones, separated by spaces ("北京" gives "bei jing").
 * Other characters pass through unchanged, a run of them as one word ("A市" gives "A shi").
 */
public class PinyinUtil {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v, e.g. 吕 gives "lv".
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * @param context unused: pinyin4j carries its own table
	 * @param text    the text to spell; null gives ""
	 */
	public static String toPinyin(Context context, String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean afterSyllable = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String syllable = syllableOf(c);
			if (syllable != null) {
				if (sb.length() > 0 && !Character.isWhitespace(sb.charAt(sb.length() - 1))) {
					sb.append(' ');
				}
				sb.append(syllable);
				afterSyllable = true;
			} else {
				if (afterSyllable && !Character.isWhitespace(c)) {
					sb.append(' ');
				}
				sb.append(c);
				afterSyllable = false;
			}
		}
		return sb.toString();
	}

	/** The first reading of a Chinese character, or null when c is not one. */
	private static String syllableOf(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			if (readings != null && readings.length > 0) {
				return readings[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// cannot happen with the format above
		}
		return null;
	}
}
