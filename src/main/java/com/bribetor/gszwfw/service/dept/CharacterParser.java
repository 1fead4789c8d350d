package com.bribetor.gszwfw.service.dept;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin, for the A–Z lists: getSelling("公安厅") gives "gonganting": spellings
 * without tones or spaces. Other characters pass through unchanged.
 */
public class CharacterParser {

	private static final CharacterParser INSTANCE = new CharacterParser();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as v, e.g. 吕 gives "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/**
	 * The full spelling of chs: each Chinese character becomes its first pinyin reading, every
	 * other character is kept. null gives "".
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// cannot happen with the format above
			}
			if (readings != null && readings.length > 0) {
				buffer.append(readings[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
