/*
 * A single shared store of device status key-value pairs. setData and getData both lock the
 * instance, so threads that write and read see a consistent map. Setting a key again replaces its
 * earlier value.
 */
package com.youku.pushsdk.data;

import java.util.HashMap;

/**
 * 设备状态信息，基础信息汇报时上传
 */
public class StatusData {
    private static final StatusData instance = new StatusData();
    private final HashMap<String, String> data = new HashMap<String, String>();

    public static StatusData getInstance() {
        return instance;
    }

    public synchronized void setData(String key, String value) {
        data.put(key, value);
    }

    // 返回副本，排队中的汇报不受之后的采集影响
    public synchronized HashMap<String, String> getData() {
        return new HashMap<String, String>(data);
    }
}
