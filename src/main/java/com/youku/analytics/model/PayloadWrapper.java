/*
 * Attaches a free-form parameter to a BaseEvent, writing the base fields first and then "p1".
 */
package com.youku.analytics.model;

import android.text.TextUtils;

import com.youku.analytics.core.JsonWritable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在基本事件上附加参数的事件。
 * 
 */
public final class PayloadWrapper implements JsonWritable {
    private BaseEvent baseEvent;
    private String referrer = "";
    private String parameter;

    /**
     * 实例化，referrer为null，写入时不输出"rp1"
     */
    public PayloadWrapper(BaseEvent base, String parameter) {
        baseEvent = base;
        this.parameter = parameter;
        // Overrides the "" initializer; putting a null value removes the key in org.json, so "rp1"
        // is never emitted.
        referrer = null;
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        if (baseEvent != null) {
            baseEvent.writeTo(json);
        }
        // A null or empty parameter is skipped rather than written.
        if (!TextUtils.isEmpty(parameter)) {
            json.put("p1", parameter);
        }
        json.put("rp1", referrer);
    }

    @Override
    public boolean isValid() {
        return baseEvent.isValid();
    }
}
