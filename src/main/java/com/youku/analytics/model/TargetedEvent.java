/*
 * Extends a BaseEvent with a label, parameter, target and extra string. writeTo emits the base
 * fields first, then each non-empty extra value under "n3", "p2", "t3" and "e".
 */
package com.youku.analytics.model;

import android.text.TextUtils;

import com.youku.analytics.core.JsonWritable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定向事件，记录事件的详细内容。
 * 
 */
public final class TargetedEvent implements JsonWritable {
    private BaseEvent base;
    /**
     * 事件名称
     */
    private String label;
    /**
     * 事件参数
     */
    private String param;
    /**
     * 事件目标，非空时统一带有"target_"前缀
     */
    private String target;
    /**
     * 事件标识的扩展信息
     */
    private String extra;

    /**
     * 实例化
     */
    public TargetedEvent(BaseEvent base, String label, String param,
            String target, String extra) {
        this.base = base;
        this.label = label;
        this.param = param;
        // Normalizes the prefix once: "play" becomes "target_play", while "target_play", null and
        // "" are stored unchanged.
        if (!TextUtils.isEmpty(target)
                && !target.startsWith("target_")) {
            this.target = "target_" + target;
        } else {
            this.target = target;
        }
        this.extra = extra;
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        // base must not be null, because both writeTo and isValid dereference it unconditionally.
        base.writeTo(json);
        if (!TextUtils.isEmpty(label)) {
            json.put("n3", label);
        }
        if (!TextUtils.isEmpty(param)) {
            json.put("p2", param);
        }
        if (!TextUtils.isEmpty(target)) {
            json.put("t3", target);
        }
        if (!TextUtils.isEmpty(extra)) {
            json.put("e", extra);
        }

    }

    @Override
    public boolean isValid() {
        return base.isValid();
    }
}
