/*
 * Handles the download of MediaView's video. On success the file is moved into videoSaveDir and
 * playback starts again. Progress goes to the view's download listener as a percent. A text reply
 * or an exception clears playUrl and reports error -2001 to the view's internal error listener.
 */
package com.youku.meidian.customUi;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.DownloadListener;

import java.io.File;

/**
 * The finished file moves from videoTmpDir to videoSaveDir, where startPlayback plays it.
 */
final class DownloadCallback extends DownloadListener {
    final MediaView mediaView;

    DownloadCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onDownloaded(String path) {
        File file = new File(path);
        // The folder is created first because renameTo fails when the target directory does not
        // exist.
        MDApplication.videoSaveDir.mkdirs();
        file.renameTo(new File(MDApplication.videoSaveDir, file.getName()));
        mediaView.playUrl = null;
        mediaView.startPlayback();
    }

    @Override
    public final void onProgress(int current, int total) {
        if (mediaView.downloadListener != null && total > 0) {
            // Multiplying as a long keeps large byte counts from overflowing int, and total > 0
            // rules out division by zero: 52,428,800 of 104,857,600 gives 50.
            mediaView.downloadListener.updateProgress((int) (current * 100L / total));
        }
    }

    @Override
    public final void onTextResult(int statusCode, String result) {
        mediaView.playUrl = null;
        mediaView.internalErrorListener.onError(mediaView.mediaPlayer, -2001, 0);
    }

    @Override
    public final void onException(Exception e) {
        mediaView.playUrl = null;
        mediaView.internalErrorListener.onError(mediaView.mediaPlayer, -2001, 0);
    }
}
