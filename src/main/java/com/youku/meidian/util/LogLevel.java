package com.youku.meidian.util;

/**
 * The declaration order is the severity order: NONE is lowest and VERBOSE highest. Reordering
 * changes which messages pass.
 */
public enum LogLevel implements Comparable<LogLevel> {
    /**
     * Off
     */
    NONE,
    /**
     * Error and Exception messages
     */
    ERROR,
    /**
     * Warning messages
     */
    WARNING,
    /**
     * Information messages
     */
    INFO,
    /**
     * Debug messages
     */
    DEBUG,
    /**
     * Verbose messages
     */
    VERBOSE;

    public static LogLevel defaultLevel = VERBOSE;

    public final boolean isEnabledFor(LogLevel theLevel) {
        // Passes when this level is at or after theLevel. For example, ERROR (1) against WARNING
        // (2) fails.
        return (this.compareTo(theLevel) >= 0);
    }
}
