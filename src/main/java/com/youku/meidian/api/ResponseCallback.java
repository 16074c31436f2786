/*
 * Adapts an OkHttp Callback to three abstract methods that run on the main thread. The network
 * callbacks read the body and post a Message to a ResponseHandler, which calls onResponse for a
 * successful status, onData for any other status and onError for an I/O exception. The body is
 * read in full before posting, so subclasses get the text, not the stream.
 */
package com.youku.meidian.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youku.json.JsonMapper;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.util.Logger2;
import com.youku.meidian.util.ToastUtil;

import java.io.IOException;

/**
 * 返回数据回调
 * 
 */
public abstract class ResponseCallback implements Callback {
    private Handler handler;

    /** 
     * 设置handler
     */
    public ResponseCallback() {
        // Bound to the main Looper, so the abstract methods always run on the main thread,
        // whichever thread posts the message.
        handler = new ResponseHandler(this, Looper.getMainLooper());
    }

    @Override
    public final void onResponse(final Response response) throws IOException {
        String data = null;
        try {
            data = response.body().string();
        } catch (IOException e) {
            Logger2.warning(e);
            handler.obtainMessage(0, e).sendToTarget();// 请求异常
            return;
        } finally {
            // Runs whether or not the read succeeded, so the body is closed before any message is
            // posted.
            response.body().close();
        }
        if (response.isSuccessful()) {
            // arg1 carries response.code() and obj carries the body text.
            handler.obtainMessage(2, response.code(), 0, data).sendToTarget();// 请求成功
        } else {
            try {
                int ret = 0;
                JsonMapper mapper = new JsonMapper();
                RequestListener.JsonResult result = mapper.fromJson(data, RequestListener.JsonResult.class);
                ret = result.error;
                // The tip and login dialog appear only when the body parses and its error field
                // equals 20106400. The failure message below is sent in every case, including an
                // unparsable body.
                if (ret == 20106400) {
                    ToastUtil.showTip(R.string.cannot_find_username);
                    DialogHelper.showLoginDialog();
                }
            } catch (Exception e) {
                // 返回内容无法解析时忽略
            }

            handler.obtainMessage(1, response.code(), 0, data).sendToTarget();// 请求失败
        }
    }

    @Override
    public final void onFailure(Request request, final IOException exception) {
        handler.obtainMessage(0, exception).sendToTarget();
    }

    /**
     * 提供给子类重载请求正常的响应
     * 
     * @param code
     *            返回code值
     * @param resString
     *            返回字符串
     */
    public abstract void onResponse(final int code, final String resString);

    /**
     * 提供给子类重载请求异常的响应
     * 
     * @param exception
     *            异常
     */
    public abstract void onError(final Exception exception);

    /**
     * 请求失败时返回相应数据
     * 
     * @param resString
     *            请求结果
     */
    public abstract void onData(final String resString);

}
