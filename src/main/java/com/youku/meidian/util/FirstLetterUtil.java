package com.youku.meidian.util;

/**
 * Section letter of a name: the pinyin or Latin initial, "#" for anything else.
 */
public final class FirstLetterUtil {

    public static String getFirstLetter(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = SortKeyUtil.initial(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
