package com.youku.analytics;

/**
 * 
 * the configuration.
 */
public final class Config {
    public static boolean sendEnabled = true;

    /**
     * the timeout of session, in millisecond.
     */
    public static long sessionTimeoutMillis = 30000L;

    /**
     * the report interval in millisecond.
     */
    public static long reportIntervalMillis = 300000L;

    /**
     * Max number of redundant messages in the disk file.
     */
    public static int maxEntries = 30;

    /**
     * if intend to use the test server.
     */
    public static boolean useTestServer = true;

    /**
     * default max cache size in byte
     */
    public static int maxCacheBytes = 200 * 1024;

    /**
     * default max report size in byte
     */
    public static int maxReportBytes = 100 * 1024;

    /**
     * if cache percent > x,force send report
     */
    public static float cachePercentage = 0.6f;
}
