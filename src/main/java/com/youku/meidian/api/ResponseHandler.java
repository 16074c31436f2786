/*
 * Runs on the Looper it is given and turns each Message into a ResponseCallback call. What 2 calls
 * onResponse with arg1 as the code, 0 calls onError, and 1 calls onData with the body text; other
 * values are ignored.
 */
package com.youku.meidian.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 返回结果handler
 * 
 */
final class ResponseHandler extends Handler {

	/**
	 * 返回参数回调接口
	 */
	final ResponseCallback callback;

	/**
	 * 构造函数
	 *
	 * @param callback 返回数据回调
	 * @param looper 要执行的代码所在的Looper
	 */
	ResponseHandler(final ResponseCallback callback, final Looper looper) {
		super(looper);
		this.callback = callback;
	}

	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 2:// 请求成功
			this.callback.onResponse(message.arg1, (String) message.obj);
			break;
		case 0:// 请求异常
			this.callback.onError((Exception) message.obj);
			break;
		case 1:// 请求失败
			this.callback.onData((String) message.obj);
			break;
		default:
			break;
		}
	}
}
