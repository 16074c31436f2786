/*
 * Download listener for the splash image that ignores progress, text results and exceptions; when
 * the download finishes, it moves the file to the target by renaming it.
 */
package com.youku.meidian.activity;

import com.youku.meidian.api.DownloadListener;

import java.io.File;

final class SplashDownloadCallback extends DownloadListener {
    final MainActivity activity;
    /**
     * Destination that the finished download is renamed to, supplied by the caller.
     */
    final File targetFile;

    SplashDownloadCallback(MainActivity activity, File targetFile) {
        this.activity = activity;
        this.targetFile = targetFile;
    }

    @Override
    public final void onProgress(int processed, int total) {

    }

    @Override
    public final void onTextResult(int code, String text) {

    }

    @Override
    public final void onException(Exception exception) {

    }

    @Override
    public final void onDownloaded(String path) {
        new File(path).renameTo(targetFile);
    }
}
