/*
 * Alternate LoginDialog reply handler: on success it calls parseAccount and ignores the returned
 * value, while failures hide the progress view and error payloads go to showLoginError.
 */
package com.youku.meidian.account;

import android.view.View;

import com.youku.meidian.util.ResponseChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler for LoginDialog. Only a response that passes ResponseChecker.isSuccess reaches
 * parseAccount. onError only hides the progress view.
 */
final class ResponseCallback extends com.youku.meidian.api.ResponseCallback {

    final LoginDialog fragment;

    ResponseCallback(final LoginDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final int statusCode, final String response) {
        if (ResponseChecker.isSuccess(response)) {
            // On success the progress view is left as it is; only onError and onData hide it.
            fragment.parseAccount(response);
        }
    }

    @Override
    public void onError(final Exception exception) {
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onData(final String responseData) {
        fragment.progressView.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(responseData);
            // A non-numeric "error" value throws NumberFormatException, which is only logged, so
            // no message is shown.
            int errorCode = Integer.valueOf(json.get("error").toString());
            fragment.showLoginError(errorCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
