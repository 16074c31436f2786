/*
 * Reports the outcome of a friend invite with a toast: a sent message on success, and a failed
 * message on either a failure reply or an exception.
 */
package com.youku.meidian.activity;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class FriendAddRequestListener extends RequestListener<String> {
	/**
	 * List replies do not apply to an invite and are ignored.
	 */
	@Override
	public final void onListSuccess(int statusCode, boolean complete, List list) {
	}

	@Override
	public final void onSuccess(int statusCode, boolean complete, String data) {
		ToastUtil.show(R.string.friend_request_sent, true);
	}

	@Override
	public final void onException(Exception exception) {
		ToastUtil.show(R.string.friend_request_failed, false);
	}

	@Override
	public final void onFailure(int errorCode, String errorMessage) {
		ToastUtil.show(R.string.friend_request_failed, false);
	}

	final FriendAddValidInfoCallback adapter;

	FriendAddRequestListener(FriendAddValidInfoCallback callback) {
		this.adapter = callback;
	}
}
