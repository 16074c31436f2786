/*
 * Background thread that starts the upload manager's uploads only when AccountManager reports an
 * account; when it reports none, the thread does nothing.
 */
package com.youku.meidian.activity;

import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.upload.UploadManager;

final class PendingCheckThread extends Thread {
    final MainActivity activity;

    PendingCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        if (AccountManager.hasAccount()) {
            UploadManager.getInstance().startUpload();
        }
    }
}
