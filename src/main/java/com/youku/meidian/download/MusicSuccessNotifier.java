/*
 * Main-thread runnable that reports a stored music track to the downloader's listener, if one is
 * still set.
 */
package com.youku.meidian.download;

final class MusicSuccessNotifier implements Runnable {
    final MusicUnzipTask task;

    MusicSuccessNotifier(MusicUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.downloader.listener != null) {
            this.task.downloader.listener.onComplete();
        }
    }
}
