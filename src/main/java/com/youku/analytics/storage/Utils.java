/*
 * Gathers device, app, network and SIM details from Android services, and fills the AppConfig
 * fields that prepare owns. Also holds the helpers used around reporting: MD5 hashing, gzip, AES
 * with Base64 output, time stamps, and text cleanup through normalize. Most lookups return an
 * empty string on failure instead of throwing. The encrypt and decrypt helpers log the error and
 * return null. Three values live in static state: a Random for session suffixes, the last location
 * given to setLocation, and a cached process name.
 */
package com.youku.analytics.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.youku.analytics.core.Logger2;
import com.youku.analytics.model.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 统计sdk的工具类：设备信息、网络状态、时间格式、加密压缩。
 */
public final class Utils {
    /**
     * Longest text formatForLog passes through unchanged.
     */
    private static final int LOG_MAX_LENGTH = 500;
    private static final Random random = new Random();
    /**
     * Volatile so a location set on one thread is seen by getLastLocation on another.
     */
    private static volatile Location lastLocation;
    /**
     * Cached after the first lookup that matches this process. It stays null, and the lookup runs
     * again, when nothing matches.
     */
    private static String processName;

    /**
     * 填写AppConfig中其他地方不填的设备信息
     */
    public static void prepare(Context context) {
        // hardwareId is assigned only together with deviceId. If deviceId was already set
        // elsewhere, hardwareId is not filled here.
        if (AppConfig.deviceId == null) {
            AppConfig.deviceId = getGuid(context);
            AppConfig.hardwareId = getUuid(context);
        }
        // If appKey is also null, pid stays null.
        if (AppConfig.pid == null) {
            AppConfig.pid = AppConfig.appKey;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        // Pixel counts divided by dots per inch give inches on each side. Example: 1080x1920 at
        // 480 dpi gives 2.25 and 4.0, hypot about 4.589, formatted as "4.6".
        double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
        AppConfig.screenSize = String.format("%.1f", inches);
    }

    // ===================== 加密、压缩 =====================

    public static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes of the text. A null text throws, and the catch below turns
            // that into "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 keeps negative bytes from sign-extending. Each byte becomes
                // two lowercase hex digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * gzip压缩
     */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // On an IOException the trace is printed and the bytes written before the failure are
            // returned.
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // close writes the gzip trailer, so it must come before toByteArray, or the output is
            // incomplete.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        // With PKCS5 padding, output is the input rounded up to the next multiple of 16 bytes: 20
        // bytes give 32, and exactly 16 also gives 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are the AES key itself, so they must be 16, 24 or 32 bytes long.
        // Any other length makes init throw, and the public wrappers turn that into null.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }

    /**
     * AES加密文本，出错时返回null
     */
    public static byte[] encrypt(String key, String content) {
        try {
            return aes(Cipher.ENCRYPT_MODE, key, content.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger2.error("encrypt failed: " + e);
            return null;
        }
    }

    /**
     * AES加密数据，返回Base64文本，出错时返回null
     */
    public static String encrypt(String key, byte[] data) {
        try {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks.
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, data), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error("encrypt failed: " + e);
            return null;
        }
    }

    /**
     * AES解密，出错时返回null
     */
    public static String decrypt(byte[] data, String key) {
        try {
            // A wrong key or a damaged input makes doFinal throw, so the result is null.
            return new String(aes(Cipher.DECRYPT_MODE, key, data), "UTF-8");
        } catch (Exception e) {
            Logger2.error("decrypt failed: " + e);
            return null;
        }
    }

    // ===================== 格式化 =====================

    public static String formatForLog(String text) {
        if (text == null || text.length() <= LOG_MAX_LENGTH) {
            return text;
        }
        // A 600-character text becomes its first 500 characters plus "...", 503 in all.
        return text.substring(0, LOG_MAX_LENGTH) + "...";
    }

    public static String formatTime(long time) {
        // A new formatter on each call means none is shared between threads. The default time zone
        // applies, and output has 14 digits, such as year, month, day, hour, minute, second.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
    }

    public static String timestampString(long time) {
        // Same as formatTime plus three millisecond digits, 17 digits in all.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time));
    }

    public static String sessionSuffix() {
        // Zero-padded to three digits: 7 gives "007". The range is "000" to "999".
        return String.format("%03d", random.nextInt(1000));
    }

    public static String mapToString(HashMap<String, String> map) {
        // A null map gives null, not the text "null".
        return map == null ? null : new JSONObject(map).toString();
    }

    public static String normalize(String text) {
        // Null becomes "". Otherwise the text is trimmed and each run of whitespace becomes one
        // underscore, so "  China  Mobile " gives "China_Mobile".
        return text == null ? "" : text.trim().replaceAll("\\s+", "_");
    }

    // ===================== 位置 =====================

    public static Location getLastLocation() {
        return lastLocation;
    }

    public static void setLocation(Location location) {
        lastLocation = location;
    }

    // ===================== 设备、应用 =====================

    public static boolean hasPermission(Context context, String permission) {
        // Checks both the calling process and this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for basic package info only. A missing package gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 当前进程名，找不到时返回null
     */
    public static String getProcessName(Context context) {
        if (processName == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    // Matches the running process whose pid equals this process's pid.
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        try {
            // Any exception, such as a missing permission, gives "". A null id also becomes ""
            // through normalize.
            return normalize(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return normalize(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager or connection info throws inside the try and gives "".
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 由imei、mac和android id生成的设备标识
     */
    public static String getGuid(Context context) {
        // Joins the three values with "&" and hashes them, so the same inputs always give the same
        // 32-character id. A null Android ID joins as the text "null".
        return md5(getImei(context) + "&" + getMacAddress(context) + "&" + getAndroidId(context));
    }

    /**
     * 首次使用时生成并保存的随机标识
     */
    public static String getUuid(Context context) {
        // Stored through CacheManager under "uuid". Only the first call, or a call after the value
        // is empty, makes a new one.
        String uuid = CacheManager.getHeader(context, "uuid");
        if (uuid == null || uuid.length() == 0) {
            // Removing the four dashes leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            CacheManager.setHeader(context, "uuid", uuid);
        }
        return uuid;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width, then height, in pixels, such as "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getErrorExtra(Context context) {
        // App version, OS release and model, joined by ";".
        return getAppVersion(context) + ";" + Build.VERSION.RELEASE + ";" + Build.MODEL;
    }

    // ===================== 网络、SIM卡 =====================

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getCarrier(Context context) {
        // normalize turns a null or spaced name into a usable token.
        return normalize(telephony(context).getSimOperatorName());
    }

    public static String getOperator(Context context) {
        return normalize(telephony(context).getNetworkOperator());
    }

    public static boolean hasSimCard(Context context) {
        // Only SIM_STATE_READY counts. An absent, locked or unknown SIM gives false.
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager is treated as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * WIFI，移动网络时为其子类型名称，无网络时为空串
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connection that is not Wi-Fi reports its subtype name, such as "LTE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }
}
