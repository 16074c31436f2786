/*
 * Startup work thread that starts uploads only when MDApplication reports a network connection,
 * then always launches a separate thread that runs StartupSyncRunnable.
 */
package com.youku.meidian.activity;

import com.youku.meidian.MDApplication;
import com.youku.meidian.upload.UploadManager;

final class StartupThread extends Thread {
    final MainActivity activity;

    StartupThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        if (MDApplication.networkConnected) {
            // 启动上传
            UploadManager.getInstance().startUpload();
        }

        // This runs even without a network, and on a new thread, so this thread ends without
        // waiting for the sync.
        new Thread(new StartupSyncRunnable(this)).start();
    }
}
