package com.cydelix.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The index letter of a name: its first letter, or the first letter of the pinyin of its first
 * Chinese character, upper case; "#" for anything else.
 */
public class PinyinUtils {

    public static String getFirstAlapha(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        // PinyinHelper gives null for a non-Chinese char, so its own letter is used; a Chinese
        // char with several readings takes the first. E.g. "abc" gives "A", "1x" gives "#".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
