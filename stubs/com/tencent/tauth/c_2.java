// Stand-in for the QQ SDK's Tencent: with no QQ to answer, a share is cancelled unless a test's answer() completes it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    private static Object answer;

    private c_2() {
    }

    /** createInstance */
    public static c_2 a(String appId, Context context) {
        return new c_2();
    }

    /** shareToQQ */
    public void a(Activity activity, Bundle params, b_2 listener) {
        reply(listener);
    }

    /** shareToQzone */
    public void b(Activity activity, Bundle params, b_2 listener) {
        reply(listener);
    }

    /** Test hook: the next share completes with this response. */
    public static synchronized void answer(Object response) {
        answer = response;
    }

    private static synchronized void reply(final b_2 listener) {
        final Object response = answer;
        answer = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
