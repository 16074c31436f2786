package com.youku.meidian.manager;

import android.content.Context;
import android.text.TextUtils;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.api.ResponseCallback;

/**
 * Tells the server how the client runs: its state at start, login, logout and data clearing
 * (feedback/active) and which push message opened it (feedback/recv). Replies are ignored.
 */
public final class ClientReporter {
    private static ClientReporter instance;

    private ClientReporter() {
    }

    public static synchronized ClientReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ClientReporter();
        }
        return instance;
    }

    /** mode: "1" no user, "2" a user is logged in, "3" local data cleared. */
    public void reportAction(String mode) {
        RequestParams params = new RequestParams();
        params.putString("mode", mode);
        MeidianApi.getClient().sendActiveFeedback(MDApplication.deviceId, params, new IgnoredReply());
    }

    /** Reports the push message the app was opened from; nothing without one. */
    public void reportOther(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            MeidianApi.getClient().receiveFeedback(messageId, null, new IgnoredReply());
        }
    }

    private static final class IgnoredReply extends ResponseCallback {
        @Override
        public void onResponse(int code, String resString) {
        }

        @Override
        public void onError(Exception exception) {
        }

        @Override
        public void onData(String resString) {
        }
    }
}
