/*
 * Orders SortModel items: sort letter "@" goes before all others and "#" after all others, two
 * items that are both "@" or both "#" tie, and every other pair is ordered by the getSelling
 * string of each name's first character, with the characters themselves breaking ties.
 */
package com.bribetor.gszwfw.service.dept;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    private static final CharacterParser characterParser = CharacterParser.getInstance();

    /**
     * Per-call scratch values, overwritten on each compare.
     */
    private String name1;
    private String name2;
    private String spell1;
    private String spell2;
    private boolean nameComp;
    private int comp;

    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())
                && (o1.getSortLetters().equals("@") || o1.getSortLetters().equals("#"))) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Only the first character counts, so two names sharing it compare as 0; an empty name
            // makes substring throw.
            name1 = o1.getName().substring(0, 1);
            name2 = o2.getName().substring(0, 1);

            spell1 = characterParser.getSelling(name1);
            spell2 = characterParser.getSelling(name2);

            nameComp = name1.equals(name2);
            if (!nameComp) {
                comp = spell1.compareTo(spell2);
                if (comp == 0) {
                    return name1.compareTo(name2);
                }
                return comp;
            }
            else {
                return 0;
            }


        }

    }

}
