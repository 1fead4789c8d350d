/*
 * Checks that PinyinComparator orders SortModel entries by their sort letter and then by the
 * pinyin spelling of the name. The "@" group comes first and the "#" group comes last. When two
 * names spell the same, the character code decides, and full ties keep the order they were given
 * in.
 */
package com.bribetor.gszwfw.service.dept;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The A–Z rule of the department lists: PinyinComparator over CharacterParser. */
public class PinyinComparatorTest {

	/**
	 * Each argument is "name:letter". An entry without a colon throws
	 * ArrayIndexOutOfBoundsException at the second split, and anything after a second colon is
	 * dropped.
	 */
	private static List<String> sorted(String... namesAndLetters) {
		List<SortModel> models = new ArrayList<SortModel>();
		for (String entry : namesAndLetters) {
			SortModel m = new SortModel();
			m.setName(entry.split(":")[0]);
			m.setSortLetters(entry.split(":")[1]);
			models.add(m);
		}
		// Collections.sort is stable, so entries the comparator calls equal stay in argument
		// order, which the group and same-character tests rely on.
		Collections.sort(models, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (SortModel m : models) {
			names.add(m.getName());
		}
		return names;
	}

	@Test
	public void byThePinyinOfTheFirstCharacterWithAtFirstAndHashLast() {
		assertEquals("gonganting", CharacterParser.getInstance().getSelling("公安厅"));
		assertEquals(List.of("@常用", "安宁区民政局", "甘肃省教育厅", "甘肃省公安厅", "国家税务总局甘肃省税务局", "兰州海关", "省审计厅", "12345热线"),
				sorted("省审计厅:S", "12345热线:#", "国家税务总局甘肃省税务局:G", "甘肃省教育厅:G", "安宁区民政局:A", "@常用:@", "兰州海关:L", "甘肃省公安厅:G"));
	}

	@Test
	public void sameSpellingFallsBackToTheCharacterAndSameCharacterKeepsTheOrder() {
		// 市 and 石 are both "shi": the character's code decides (市 U+5E02 before 石 U+77F3).
		assertEquals(List.of("市场监督管理局", "石油化工局"), sorted("石油化工局:S", "市场监督管理局:S"));
		// Only the first character is compared: both names start with 省, so 省统计局 stays ahead of
		// 省审计厅 even though "shen" sorts before "tong".
		assertEquals(List.of("省统计局", "省审计厅"), sorted("省统计局:S", "省审计厅:S"));
	}

	@Test
	public void entriesOfTheSameSpecialGroupKeepTheirOrder() {
		assertEquals(List.of("12345热线", "12366热线"), sorted("12345热线:#", "12366热线:#"));
		assertEquals(List.of("@常用", "@最近"), sorted("@常用:@", "@最近:@"));
	}
}
