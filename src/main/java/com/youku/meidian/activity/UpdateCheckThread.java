/*
 * Background thread that registers the three update listeners with c_2 and then starts
 * UpdateManager initialization, whose result goes to UpdateInitCallback.
 */
package com.youku.meidian.activity;

import com.umeng.update.c_2;
import com.youku.meidian.manager.UpdateManager;

final class UpdateCheckThread extends Thread {
    final MainActivity activity;

    UpdateCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        c_2.a(new UmengUpdateListener(this));
        c_2.a(new UmengUpdateStatusListener(this));
        c_2.a(new UmengDownloadListener(this));
        UpdateManager.getInstance().initialize(new UpdateInitCallback(this));
    }
}
