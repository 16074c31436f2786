/*
 * Wraps one Uploader and forwards pause and cancel to it. On the first upload it creates an
 * UploadTask if none was set. pause and cancel need an uploader to exist already, from setUploader
 * or an earlier upload.
 */
package com.youku.meidian.upload.core;

public final class UploadManager {

    private Uploader uploader = null;

    public final UploadManager setUploader(Uploader uploader) {
        this.uploader = uploader;
        return this;
    }

    public final void cancel() {
        uploader.cancel();
    }

    /**
     * A null video or listener makes this a no-op; otherwise start2 runs the whole upload on the
     * calling thread.
     */
    public final void upload(VideoInfo videoInfo, UploadListener listener) {
        if (videoInfo != null && listener != null) {
            if (uploader == null) {
                uploader = new UploadTask();
            }
            uploader.start2(videoInfo, listener);
        }
    }

    public final void pause() {
        uploader.pause();
    }

    public final Uploader getUploader() {
        return uploader;
    }

    public final UploadManager disableUpload() {
        UploadUrls.uploadEnabled = false;
        return this;
    }
    
}
