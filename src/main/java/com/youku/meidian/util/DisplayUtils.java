package com.youku.meidian.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.decapi.DecAPI;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.upload.core.HttpUtils;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Device, network, text and file helpers.
 */
public final class DisplayUtils {
    private static final AtomicLong lastId = new AtomicLong();

    public static int dpToPx(float dp) {
        return (int) (dp * MDApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Text size in pixels of the bracketed part of the camera tips. */
    public static int getTipTextSize() {
        return dpToPx(18);
    }

    /** Lays the content under a translucent status bar. */
    public static void applyWindowStyle(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The recorder needs Jelly Bean or later. */
    public static boolean isApiLevelSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Name of the process this code runs in, "" when unknown. */
    public static String getProcessName() {
        ActivityManager manager = (ActivityManager) MDApplication.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /** A new id for a row kept only on this device, larger than every id given before. */
    public static long generateId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastId.get();
            long next = now > last ? now : last + 1;
            if (lastId.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /** Now, in milliseconds, as the text the tables store. */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Age of a server time (Unix seconds or milliseconds) as text: "刚刚", "5分钟前", "3小时前",
     * "2天前", then the date.
     */
    public static String formatTime(String time) {
        long millis;
        try {
            millis = Long.parseLong(time.trim());
        } catch (Exception e) {
            return "";
        }
        if (millis < 100000000000L) {
            millis *= 1000;
        }
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /** What the server stores and compares for a password: its MD5. */
    public static String encryptPassword(String password) {
        return md5(password);
    }

    /** Lowercase hex MD5 of a file's bytes, "" when it can't be read. */
    public static String getFileMd5(String path) {
        return HttpUtils.fileMd5(path);
    }

    /** Base64 of the UTF-8 text, for values sent as one parameter. */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The 11-digit mobile number without spaces, dashes or the +86 prefix. */
    public static String normalizeMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        // a contact's stored mobile is encrypted for DecAPI.mdDec
        String plain = new DecAPI().mdDec(MDApplication.appContext.getResources()
                .openRawResource(R.raw.youku_openapi_rsapublic), mobile);
        String digits = (plain != null ? plain : mobile).replaceAll("[^0-9]", "");
        return digits.length() > 11 && digits.startsWith("86") ? digits.substring(2) : digits;
    }

    /** A nickname or alias has 2 to 16 characters. */
    public static boolean isLengthValid(String text) {
        int length = text.codePointCount(0, text.length());
        return length >= 2 && length <= 16;
    }

    /** Only Chinese characters, letters, digits, "_" and "-". */
    public static boolean isCharsetValid(String text) {
        return text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_-]*");
    }

    /** Not only digits, so it can't be taken for a number or a user id. */
    public static boolean isFormatValid(String text) {
        return !text.matches("[0-9]+");
    }

    /** Local file name of a video. */
    public static String toFileName(String videoId) {
        return videoId + ".mp4";
    }

    public static void deleteFile(File file) {
        if (file != null) {
            FileUtils.deleteFile(file);
        }
    }

    /** Adds the file to the media library. */
    public static void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(MDApplication.appContext, new String[] {path}, null, null);
    }

    /** Total and free bytes of the external storage. */
    public static long[] getStorageSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return new long[] {stat.getTotalBytes(), stat.getAvailableBytes()};
    }

    /** Whether the folder can take a recording: writable, with 100 MB free. */
    public static boolean checkStorage(File dir) {
        return dir.canWrite() && dir.getUsableSpace() / 1024L / 1024L >= 100L;
    }
}
