/*
 * Static logger that writes to the Android log under one tag, with each method checking the
 * current level before it writes.
 */
package com.youku.meidian.util;

import android.util.Log;

public final class Logger2 {
    private static LogLevel level = LogLevel.VERBOSE;
    private static String tag = "MeiDian";

    static {
        // ERROR has ordinal 1, and isEnabledFor needs this level's ordinal to be at least the
        // message's, so WARNING (2), INFO (3), DEBUG (4) and VERBOSE (5) all fail and none of the
        // methods below writes anything.
        setLevel(LogLevel.ERROR);
    }

    // 打印日志
    public static void debug(String message) {
        final String tag = Logger2.tag;
        if (level.isEnabledFor(LogLevel.DEBUG))
            Log.d(tag, (message == null) ? "noMsg" : message, null);
    }

    // 打印异常
    public static void warning(Throwable error) {
        final String tag = Logger2.tag;
        if (level.isEnabledFor(LogLevel.WARNING))
            Log.w(tag, "", error);
    }

    // 打印日志
    public static void info(String message) {
        final String tag = Logger2.tag;
        if (level.isEnabledFor(LogLevel.INFO))
            Log.i(tag, (message == null) ? "noMsg" : message, null);
    }

    // 打印日志
    public static void verbose(String message) {
        final String tag = Logger2.tag;
        if (level.isEnabledFor(LogLevel.VERBOSE))
            Log.v(tag, (message == null) ? "noMsg" : message, null);
    }

    private static void setLevel(LogLevel level) {
        if (level == null)
            throw new IllegalArgumentException("pDebugLevel must not be null!");
        Logger2.level = level;
    }

}
