/*
 * Delivers request results to a RequestListener on the thread of the given Looper. Each Message's
 * what value picks the callback: 0 for an exception, 1 for a failure, 2 for a single result and 3
 * for a list result.
 */
package com.youku.meidian.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * 定制列表返回结果handler
 */
final class ListenerHandler extends Handler {

    final RequestListener listener;

    /**
     * 构造函数
     * 
     * @param listener
     *            返回数据回调
     * @param looper
     *            要执行的代码所在的Looper
     */
    ListenerHandler(final RequestListener listener, final Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:// 请求异常
                this.listener.onException((Exception) (message.obj));
                break;
            case 1:// 请求失败
                this.listener.onFailure(message.arg1, (String) message.obj);
                break;
            case 2:// 请求成功
                // arg1 is passed on as is, and arg2 becomes a boolean that is true only when it
                // equals 1, so 0 or any other value gives false.
                this.listener.onSuccess(message.arg1, message.arg2 == 1, message.obj);
                break;
            case 3:// 请求列表结果
                this.listener.onListSuccess(message.arg1, message.arg2 == 1, (List) message.obj);
                break;
            default:
                break;
        }
    }
}
