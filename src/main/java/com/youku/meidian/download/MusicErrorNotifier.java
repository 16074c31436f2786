/*
 * Main-thread runnable that reports a failed mp3 extraction through the downloader's onTextResult,
 * yielding onError.
 */
package com.youku.meidian.download;

final class MusicErrorNotifier implements Runnable {
    final MusicUnzipTask task;

    MusicErrorNotifier(MusicUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.downloader.onTextResult(-1, "Unzip Error!");
    }
}
