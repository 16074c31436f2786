package com.youku.meidian.util;

/**
 * Sort keys for names: each Chinese character becomes the initial of its pinyin, letters become
 * upper case, so "张三" gives "ZS" and "ab" gives "AB".
 */
public final class SortKeyUtil {
    // First GB2312 code (row * 100 + column) of each initial among the level-1 characters.
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static String getSortKey(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                sb.append(initial(name.charAt(i)));
            }
        }
        return sb.toString();
    }

    /** Pinyin initial of a Chinese character, the upper case of any other character. */
    static char initial(char c) {
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GBK");
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
                for (int i = LETTERS.length() - 1; i >= 0; i--) {
                    if (code >= CODES[i] && code < CODES[i + 1]) {
                        return LETTERS.charAt(i);
                    }
                }
            }
        } catch (Exception e) {
        }
        return c;
    }
}
