/*
 * Main-thread runnable that reports a failed unzip via the downloader's onTextResult, which
 * signals onError.
 */
package com.youku.meidian.download;

final class MaterialErrorNotifier implements Runnable {
    final MaterialUnzipTask task;

    MaterialErrorNotifier(MaterialUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.downloader.onTextResult(-1, "Unzip Error!");
    }
}
