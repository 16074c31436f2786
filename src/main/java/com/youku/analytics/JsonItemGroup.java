/*
 * Collects JsonWritable items in a synchronized list and serializes them as a JSON array under key
 * "a", newest item first. The static putItems and getItems read and write that same "a" array on
 * plain JSONObjects, which the cache code uses to merge and trim stored events. toJsonObject wraps
 * writeTo and turns an empty group or a write failure into null.
 */
package com.youku.analytics;

import java.util.ArrayList;
import java.util.List;

import com.youku.analytics.core.JsonWritable;
import com.youku.analytics.core.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonItemGroup implements JsonWritable {
    private List<JsonWritable> items;

    /**
     * 将Items 写入JSONObject对象中。
     */
    public static void putItems(JSONObject header, JSONArray items) {
        try {
            // A JSONException is printed and swallowed, so the header may be left without "a".
            header.put("a", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从JSONObject中读取出Items JSONArray，没有或为空时返回null
     */
    public static JSONArray getItems(JSONObject header) {
        if (header != null && header.has("a")) {
            try {
                JSONArray array = header.getJSONArray("a");
                // An empty "a" array is treated like a missing one, so callers get either null or
                // a non-empty array.
                if (array != null && array.length() > 0) {
                    return array;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JsonItemGroup() {
        items = new ArrayList<JsonWritable>();
    }

    /**
     * 添加Item，null会被忽略
     */
    public synchronized void add(JsonWritable item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * 按添加的相反顺序写入所有Item
     */
    @Override
    public synchronized void writeTo(JSONObject header) throws JSONException {
        // An empty group leaves the header untouched, so no "a" key appears and toJsonObject
        // returns null.
        if (items.size() > 0) {
            JSONArray headers = new JSONArray();
            int size = items.size();

            // Iterating from the end reverses insertion order: adding A, B, C yields [C, B, A].
            for (int i = size - 1; i >= 0; i--) {
                JSONObject json = new JSONObject();
                items.get(i).writeTo(json);
                headers.put(json);
            }
            header.put("a", headers);
        }
    }

    @Override
    public synchronized boolean isValid() {
        // The group is valid only if every item is valid; an empty group counts as valid.
        for (JsonWritable header : items) {
            if (!header.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取Item数量
     */
    public synchronized int size() {
        return items.size();
    }

    /**
     * 清空Item
     */
    public synchronized void clear() {
        items.clear();
    }

    /**
     * 将所有Item写入一个JSONObject，没有数据或出错时返回null
     */
    public final JSONObject toJsonObject() {
        try {
            final JSONObject parser = new JSONObject();
            writeTo(parser);
            if (parser.length() > 0) {
                return parser;
            }
        } catch (Exception e) {
            Logger2.error("Fail to write json...");
            e.printStackTrace();
        }
        return null;
    }
}
