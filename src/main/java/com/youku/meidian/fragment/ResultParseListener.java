/*
 * Response callback that parses a JSON body and posts a BooleanHolder(true) event when its
 * "results" field equals "1". Invalid responses, other values and parse errors post nothing, and
 * onData and onError ignore their input.
 */
package com.youku.meidian.fragment;

import android.text.TextUtils;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.event.BooleanHolder;
import com.youku.meidian.util.ResponseChecker;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultParseListener extends ResponseCallback {

    final UploadStatusFragment fragment;

    ResultParseListener(UploadStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        if (ResponseChecker.isValid(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // getString throws JSONException when "results" is missing; that exception is
                // caught below, so no event is posted.
                String results = json.getString("results");

                if (!TextUtils.isEmpty(results) && results.equals("1")) {
                    UploadStatusFragment.postEvent(new BooleanHolder(true));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onData(String data) {
        // ignore
    }

    @Override
    public void onError(Exception e) {
        // ignore
    }
}
