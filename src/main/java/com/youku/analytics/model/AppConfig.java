/*
 * Process-wide app and device details, kept as public static fields that any thread can read or
 * overwrite. sdkVersion, platform, osName and osBuild get values when the class loads. Every other
 * field starts as null or 0 until code assigns it. Utils.prepare fills deviceId, hardwareId, pid
 * and the three screen fields.
 */
package com.youku.analytics.model;

import android.os.Build;

/**
 * 应用和设备信息，由Tracker、ReportAgent和Utils.prepare填写，汇报时读取
 */
public final class AppConfig {
    public static String sdkVersion = "1.0";
    public static String platform = "Android";
    public static String osName = "Android";
    /**
     * Read from Build.DISPLAY once, when the class is first loaded.
     */
    public static String osBuild = Build.DISPLAY;
    public static String appKey;
    /**
     * Utils.prepare copies appKey here only when pid is still null, so appKey must be set first.
     */
    public static String pid;
    public static String appName;
    public static String appVersion;
    public static String packageName;
    public static String channel;
    public static String brand;
    public static String model;
    public static String osVersion;
    public static String deviceId;
    public static String hardwareId;
    public static String androidId;
    public static String guid;
    public static String uuid;
    public static String imei;
    public static String imsi;
    public static String macAddress;
    public static String mediaId;
    public static String carrier;
    public static String operator;
    public static String networkType;
    public static String language;
    public static String timeZone;
    public static String resolution;
    /**
     * Diagonal in inches with one decimal, such as "4.6", set by Utils.prepare.
     */
    public static String screenSize;
    public static int screenWidth;
    public static int screenHeight;
    public static String latitude;
    public static String longitude;
}
