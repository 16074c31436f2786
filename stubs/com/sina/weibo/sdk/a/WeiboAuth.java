// Stand-in for Weibo's authorization (WeiboAuth/SsoHandler.authorize): with no Weibo to answer it is cancelled unless a test's answer() completes it.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class WeiboAuth {
    private static Bundle answer;

    private WeiboAuth() {
    }

    public static synchronized void authorize(final d_2 listener) {
        final Bundle values = answer;
        answer = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (values != null) {
                    listener.a(values);
                } else {
                    listener.a();
                }
            }
        });
    }

    /** Test hook: the next authorization completes with these values ("access_token", "expires_in"). */
    public static synchronized void answer(Bundle values) {
        answer = values;
    }
}
