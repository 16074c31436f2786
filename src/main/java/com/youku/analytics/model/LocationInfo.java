/*
 * Captures latitude, longitude and fix time from an android Location, mirrors the coordinates into
 * AppConfig as strings, and writes only "la" and "lo".
 */
package com.youku.analytics.model;

import android.location.Location;

import com.youku.analytics.core.JsonWritable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装位置信息（经纬度）
 * 
 */
public final class LocationInfo implements JsonWritable {
    private double latitude;
    private double longitude;
    private long timestamp;

    /**
     * Leaves all values at zero, which isValid reports as invalid.
     */
    public LocationInfo() {
    }

    /**
     * 构造方法，传入Location对象，为null时不采集
     */
    public LocationInfo(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            AppConfig.latitude = "" + latitude;
            AppConfig.longitude = "" + longitude;
            timestamp = location.getTime();
        }
    }

    @Override
    public boolean isValid() {
        // Any zero coordinate or time fails, so a fix exactly on the equator or the prime meridian
        // is also rejected.
        return latitude != 0d && longitude != 0d && timestamp != 0l;
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        json.put("la", latitude);
        json.put("lo", longitude);
    }
}
