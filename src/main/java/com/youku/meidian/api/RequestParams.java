/*
 * Collects request parameters as string key/value pairs in a map and turns them into a URL-encoded
 * query string. The typed put methods convert numbers with String.valueOf, skip null or empty
 * keys, overwrite an existing key and return this so calls can be chained. encode then writes only
 * the pairs whose value is non-empty.
 */
package com.youku.meidian.api;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 网络请求参数对象
 * 
 */
public final class RequestParams {
    /**
     * Keys are unique, so putting the same key again replaces its value, and the map's iteration
     * order decides the order of pairs in encode.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * 构造函数
     */
    public RequestParams() {

    }

    /**
     * 构造函数
     * 
     * @param key
     *            key
     * @param value
     *            value
     */
    public RequestParams(final String key, final String value) {
        this.putString(key, value);
    }

    /**
     * 构造函数
     * 
     * @param params
     *            构造函数所需的参数
     */
    public RequestParams(final HashMap<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * 设置double类型参数
     * 
     * @param key
     *            Key：键
     * @param value
     *            浮点数值
     * @return 注入浮点数值参数后的消息请求对象
     */
    public final RequestParams putDouble(final String key, final double value) {
        // A null or empty key is dropped silently and this is still returned, so a chain of put
        // calls keeps going.
        if (!TextUtils.isEmpty(key)) {
            this.params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * 设置int类型参数
     * 
     * @param key
     *            Key：键
     * @param value
     *            int值
     * @return 注入int值参数后的消息请求对象
     */
    public final RequestParams putInt(final String key, final int value) {
        if (!TextUtils.isEmpty(key)) {
            this.params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * 设置长整形Long整数值
     * 
     * @param key
     *            Key：键
     * @param value
     *            长整数值
     * @return 注入长整型值参数后的消息请求对象
     */
    public final RequestParams putLong(final String key, final long value) {
        if (!TextUtils.isEmpty(key)) {
            this.params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * 设置字符串参数
     * 
     * @param key
     *            Key：键
     * @param value
     *            字符串值
     * @return 注入字符串参数后的消息请求对象
     */
    public final RequestParams putString(final String key, final String value) {
        if (!TextUtils.isEmpty(key)) {
            // A null or empty value is stored here, but has returns false for it and encode leaves
            // it out.
            this.params.put(key, value);
        }
        return this;
    }

    public final boolean has(final String key) {
        return !TextUtils.isEmpty(this.params.get(key));
    }

    /**
     * 将参数Map对象编码成URL请求字符串，值为空的参数不输出
     * 
     * @return 请求字符串
     */
    public final String encode() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = this.params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // For example, with a="1 2" and b="", only a is written, giving "a=1+2&" before the
            // trailing '&' is removed; an empty map gives "".
            if (!TextUtils.isEmpty(this.params.get(key))) {
                builder.append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(this.params.get(key))).append("&");
            }
        }
        if (builder.length() != 0) {// 删除最后的＇＆＇字符
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

}
