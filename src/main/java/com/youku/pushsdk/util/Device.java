/*
 * Static helpers that read device facts: the Android ID, the brand, model and OS release from
 * Build, installed package names that look security-related, and whether a network is connected.
 */
package com.youku.pushsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息和网络状态
 */
public class Device {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getDeviceSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 已安装的安全类软件的包名，以逗号分隔
     */
    public static String getInstalledSafeApps(Context context) {
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Matching uses the lower-cased name but appends the name as installed, so
            // com.Foo.SafeBox matches on "safe" and is listed as com.Foo.SafeBox.
            String name = info.packageName.toLowerCase();
            if (name.contains("safe") || name.contains("secur") || name.contains("virus")) {
                sb.append(info.packageName).append(",");
            }
        }
        // Drops the trailing comma; if nothing matches, the result is an empty string.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    public static boolean hasNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
