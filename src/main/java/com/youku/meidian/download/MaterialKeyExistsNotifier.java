/*
 * Main-thread runnable that tells a caller, with status -1, that its material id already has a
 * registered listener in DownloadManager.
 */
package com.youku.meidian.download;

import com.youku.meidian.api.DownloadListener;

final class MaterialKeyExistsNotifier implements Runnable {
    final DownloadManager manager;
    final DownloadListener callback;

    MaterialKeyExistsNotifier(DownloadManager manager, DownloadListener downloadListener) {
        this.manager = manager;
        this.callback = downloadListener;
    }

    @Override
    public void run() {
        this.callback.onTextResult(-1, "Key already exists!");
    }
}
