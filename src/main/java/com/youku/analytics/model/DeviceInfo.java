/*
 * Holds a snapshot of device attributes and writes them under short JSON keys. The fields stay
 * empty until populate copies them from AppConfig; brand and model come from android.os.Build
 * directly. populate must therefore run before writeTo or isValid give meaningful results.
 * Platform, OS name, screen width and screen height are always put; every other string is skipped
 * when it is null or empty.
 */
package com.youku.analytics.model;

import android.os.Build;
import android.text.TextUtils;

import com.youku.analytics.core.JsonWritable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装设备信息
 * 
 */
public final class DeviceInfo implements JsonWritable {

    /**
     * Starts as the empty string, so "p" is present even before populate runs.
     */
    private String platform = "";
    private String osVersion;
    private String deviceId;
    private String hardwareId;
    private String androidId;
    private String brand;
    private String model;
    private String osBuild;
    private String osName;
    private int screenHeight;
    private int screenWidth;
    private String screenSize;
    private String imsi;
    private String macAddress;
    private String uuid;
    private String mediaId;
    private String carrier;
    private String language;

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        json.put("p", platform);// platform
        // org.json removes a key whose value is null, so "o1" is absent until osName is set.
        json.put("o1", osName);// os
        // Screen dimensions default to 0 and are written even when unknown.
        json.put("w", screenWidth);
        json.put("h", screenHeight);
        if (!TextUtils.isEmpty(deviceId)) {
            json.put("g1", deviceId);
        }
        if (!TextUtils.isEmpty(hardwareId)) {
            json.put("g2", hardwareId);
        }
        if (!TextUtils.isEmpty(osVersion)) {
            json.put("a1", osVersion);
        }
        if (!TextUtils.isEmpty(brand)) {
            json.put("b1", brand);
        }
        if (!TextUtils.isEmpty(model)) {
            json.put("b2", model);
        }
        if (!TextUtils.isEmpty(osBuild)) {
            json.put("o2", osBuild);
        }
        if (!TextUtils.isEmpty(screenSize)) {
            json.put("s", screenSize);
        }

        if (!TextUtils.isEmpty(imsi)) {
            json.put("i1", imsi);
        }
        if (!TextUtils.isEmpty(macAddress)) {
            json.put("i2", macAddress);
        }
        if (!TextUtils.isEmpty(uuid)) {
            json.put("u", uuid);
        }
        if (!TextUtils.isEmpty(mediaId)) {
            json.put("m", mediaId);
        }

        if (!TextUtils.isEmpty(androidId)) {
            json.put("a2", androidId);
        }
        if (!TextUtils.isEmpty(carrier)) {
            json.put("a3", carrier);
        }
        if (!TextUtils.isEmpty(language)) {
            // "n3" is also the key TargetedEvent uses for its label; if both are written into one
            // JSONObject, the later value wins.
            json.put("n3", language);
        }
    }

    @Override
    public boolean isValid() {
        // A device counts as valid only once populate has supplied a non-empty device id.
        return !TextUtils.isEmpty(deviceId);
    }

    /**
     * 从AppConfig读取各项设备信息
     */
    public void populate() {
        platform = AppConfig.platform;
        osVersion = AppConfig.osVersion;
        deviceId = AppConfig.deviceId;
        hardwareId = AppConfig.hardwareId;
        androidId = AppConfig.androidId;
        brand = Build.BRAND;
        model = Build.MODEL;
        osName = AppConfig.osName;
        osBuild = AppConfig.osBuild;
        screenSize = AppConfig.screenSize;
        screenWidth = AppConfig.screenWidth;
        screenHeight = AppConfig.screenHeight;
        imsi = AppConfig.imsi;
        macAddress = AppConfig.macAddress;
        uuid = AppConfig.uuid;
        mediaId = AppConfig.mediaId;
        carrier = AppConfig.carrier;
        language = AppConfig.language;
    }
}
