/*
 * Callback for the send-code request. Each outcome only hides VerifyCodeFragment's spinner, with
 * no error message and no change to the countdown, which the click handler has already started.
 */
package com.youku.meidian.account;

import android.view.View;

import com.youku.meidian.api.ResponseCallback;

final class SendCodeCallback extends ResponseCallback {
    final VerifyCodeFragment fragment;
    SendCodeCallback(VerifyCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(int statusCode, String content) {
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onData(String content) {
        fragment.progressView.setVisibility(View.GONE);
    }
}
