package com.youku.meidian.util;

/**
 * Text input helpers.
 */
public final class StringUtil {

    /** Drops whitespace, control characters and characters outside the basic plane (emoji). */
    public static String filterInput(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isISOControl(c) && !Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
