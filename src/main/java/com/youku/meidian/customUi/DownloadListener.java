package com.youku.meidian.customUi;

/**
 * Download progress of MediaView's video file, in percent.
 */
public interface DownloadListener {

    void updateProgress(int percent);
}
