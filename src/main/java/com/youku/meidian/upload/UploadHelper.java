/*
 * Provides static upload support: a map from API parameter names to the reflected fields of
 * UploadVideo, a local broadcast for upload UI updates, and a paired wake lock and wifi lock. The
 * field map is built once when the class loads. acquireWakeLocks is meant to come before
 * releaseWakeLocks, and releaseWakeLocks also works when the locks were never created or are no
 * longer held. The buffer size and the upload flag read MDApplication's connectivity fields on
 * each call.
 */
package com.youku.meidian.upload;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.youku.meidian.MDApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Upload helpers.<br>
 * Holds UploadVideo's fields by api name for reflection access,<br>
 * sends upload ui broadcasts and holds the wake and wifi locks.<br>
 * methods as follows:<br>
 * buildFieldNameMap()<br>
 * sendUploadBroadcast()<br>
 * acquireWakeLocks()<br>
 * releaseWakeLocks()<br>
 *
 */
public final class UploadHelper {

    private static PowerManager.WakeLock wakeLock;
    private static WifiManager.WifiLock wifiLock;
    /**
     * Built once at class initialization. Keys are API names such as file_size and values are
     * accessible Field objects. If the class lookup fails, the map is empty.
     */
    public static final HashMap<String, Field> fieldNameMap = buildFieldNameMap();
    protected static int getBufferSizeKb() {
        return (MDApplication.wifiConnected) ? 512 : 256;
    }

    /**
     * Send video upload task ui update.
     * @param data json format data to be put into broadcast intent.
     */
    public static void sendUploadBroadcast(String data) {
        data.toString();
        // The intent goes through LocalBroadcastManager, so only receivers registered in this
        // process for UPLOAD_TASK_UI_BROADCAST get it, with the JSON text under the extra key
        // data.
        Intent i = new Intent("UPLOAD_TASK_UI_BROADCAST");
        Bundle b = new Bundle();
        b.putString("data", data);
        i.putExtras(b);
        LocalBroadcastManager.getInstance(MDApplication.appContext).sendBroadcast(i);
    }

    protected static boolean isUploadAllowed() {
        return true;
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off and the wifi lock keeps the
     * radio active. Both static references are replaced by new lock objects on every call before
     * they are acquired.
     */
    protected static void acquireWakeLocks() {
        wakeLock = ((PowerManager) MDApplication.appContext
                .getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Paike_Upload_Lock");
        wifiLock = ((WifiManager) MDApplication.appContext
                .getSystemService(Context.WIFI_SERVICE))
                .createWifiLock("Meidian_Upload_Lock");
        wakeLock.acquire();
        wifiLock.acquire();
    }

    protected static void releaseWakeLocks() {
        // The null and isHeld checks make each release a no-op when acquire was never called or
        // the lock was already released.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
    }

    protected static void onUploadStart() {
    }

    protected static void onUploadEnd() {
    }

    protected static boolean isUploadFlagSet() {
        return MDApplication.networkConnected;
    }

    private static HashMap<String, Field> buildFieldNameMap() {
        // Maps Java field names to the snake_case names the API uses; a field missing from this
        // table keeps its own name as its key.
        final HashMap<String, String> objectNameMap = new HashMap<String, String>();
        objectNameMap.put("statusCode","status_code");
        objectNameMap.put("editProfile","edit_profile");
        objectNameMap.put("thumbPosition","thumbposition");
        objectNameMap.put("videoPassword","video_password");
        objectNameMap.put("isConfirm","is_confirm");
        objectNameMap.put("needUpdateMeta","need_update_meta");
        objectNameMap.put("fileSize","file_size");
        objectNameMap.put("fileMd5","file_md5");
        objectNameMap.put("locationName","location_name");
        objectNameMap.put("locationAddress","location_address");
        objectNameMap.put("userId","user_id");
        objectNameMap.put("topicId","topic_id");
        final HashMap<String, Field> fields = new HashMap<String, Field>();
        try {
            // The class is looked up by its name string at run time, so if that name no longer
            // resolves, the caught exception leaves the returned map empty.
            final Class<?> clazz = Class.forName("com.youku.meidian.upload.UploadVideo");
            // own fields first, then the superclass' fields
            List<Field> fieldList = new ArrayList<Field>() {
                { addAll(Arrays.asList(clazz.getDeclaredFields())); }
                { addAll(Arrays.asList(clazz.getSuperclass().getDeclaredFields())); }
            };
            // Superclass fields are added after the class's own, so a superclass field with the
            // same API name overwrites the subclass entry. For example, thumbPosition is stored
            // under thumbposition, while a field named desc is stored under desc.
            for (Field field : fieldList) {
                // setAccessible lets callers read and write private fields through the map.
                field.setAccessible(true);
                objectNameMap.get(field.getName());
                String apiName = objectNameMap.get(field.getName());
                if (apiName == null) apiName = field.getName();
                fields.put(apiName, field);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fields;
    }

}
