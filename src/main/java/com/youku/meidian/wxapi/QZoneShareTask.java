/*
 * Holds a tencent object, an activity, a parameter bundle and a listener, and on run passes the
 * last three to tencent.b, so ShareHelper.shareToQzone can make that call on a new thread.
 */
package com.youku.meidian.wxapi;

import android.app.Activity;
import android.os.Bundle;

final class QZoneShareTask implements Runnable {

    final com.tencent.tauth.c_2 tencent;
    final Activity activity;
    final Bundle bundle;
    final com.tencent.tauth.b_2 listener;

    QZoneShareTask(com.tencent.tauth.c_2 tencent, Activity activity, Bundle bundle, com.tencent.tauth.b_2 listener) {
        this.tencent = tencent;
        this.activity = activity;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public final void run() {
        tencent.b(activity, bundle, listener);
    }
}
