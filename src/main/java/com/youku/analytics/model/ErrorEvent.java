/*
 * Turns a Throwable into an error record made of its toString, the printed stack of it and each of
 * its causes, and extra text from Utils.getErrorExtra. writeTo nests the name and trace under "i"
 * and adds "e1". It then appends the embedded BaseEvent fields at the top level of the same
 * object.
 */
package com.youku.analytics.model;

import android.content.Context;
import android.text.TextUtils;

import com.youku.analytics.core.JsonWritable;
import com.youku.analytics.storage.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误事件模型，记录了错误概要及详细信息。
 * 
 */
public final class ErrorEvent implements JsonWritable {
    private BaseEvent baseEvent;
    private String errorName;
    private String stackTrace;
    private String extraInfo;

    /**
     * 构造函数
     * 
     * @param base
     *            基本信息
     * @param th
     *            异常
     * @param context
     *            上下文
     */
    public ErrorEvent(BaseEvent base, Throwable th, Context context) {
        // With a null throwable every field, including baseEvent, stays null.
        if (th != null) {
            baseEvent = base;
            errorName = th.toString();
            captureStack(th);
            extraInfo = Utils.getErrorExtra(context);
        }
    }

    private void captureStack(Throwable th) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cause = th;
            // Walks the cause chain, printing each throwable in turn into the same writer.
            do {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            } while (cause != null);

            stackTrace = sw.toString();
            pw.close();
            // StringWriter.close declares IOException, which is why the catch is required.
            sw.close();
        } catch (IOException e) {
            // 基本不发生
            e.printStackTrace();
        }
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        JSONObject inner = new JSONObject();
        if (!TextUtils.isEmpty(errorName)) {
            inner.put("errorname", errorName);
        }

        if (!TextUtils.isEmpty(stackTrace)) {
            JSONObject stackTraceJson = new JSONObject().put("reason",
                    stackTrace);
            inner.put("errorinfo", stackTraceJson);
        }

        // The output shape is {"i":{"errorname":..., "errorinfo":{"reason":trace}}}; "i" is
        // omitted when both name and trace are empty.
        if (inner.length() > 0) {
            json.put("i", inner);
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            json.put("e1", extraInfo);
        }

        if (baseEvent != null) {
            baseEvent.writeTo(json);
        }
    }

    @Override
    public boolean isValid() {
        // Validity is delegated to the base event's source-key check.
        return baseEvent.isValid();
    }
}
