package com.youku.analytics.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象的JSON输出接口。
 */
public interface JsonWritable {
    /**
     * 将数据写入JSONObject中。
     */
    void writeTo(JSONObject header) throws JSONException;

    /**
     * 是否有有效数据。
     */
    boolean isValid();

}
