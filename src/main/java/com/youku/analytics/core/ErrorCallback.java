package com.youku.analytics.core;

import android.content.Context;

/**
 * Analytics Error事件回调接口。
 * 
 */
public interface ErrorCallback {

    /**
     * 捕捉到异常时回调。
     * 
     * @param context - 上下文
     * @param e - 异常
     */
    void onError(Context context, Throwable e);
}
