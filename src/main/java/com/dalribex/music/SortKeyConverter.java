/*
 * Stateless helper built on pinyin4j. Where a character has several readings only the first is
 * used, so it always gets one fixed key.
 */
package com.dalribex.music;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Turns a song title into the key the list is sorted and indexed by: each Chinese character
 * becomes its pinyin, every other character stays as it is.
 */
public class SortKeyConverter {

    public static String toSortKey(String title) {
        StringBuilder key = new StringBuilder();
        for (char c : title.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            // pinyin4j returns null for a character it has no reading for, so letters, digits and
            // punctuation take the other branch and are appended unchanged.
            key.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return key.toString();
    }
}
