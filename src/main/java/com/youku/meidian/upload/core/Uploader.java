package com.youku.meidian.upload.core;

public interface Uploader {
    /** Upload pause. **/
    void pause();

    /**
     * Start upload.
     * 
     * @param video Video's upload info.
     * @param listener {@link UploadListener}
     */
    void start2(VideoInfo video, UploadListener listener);

    /** Upload cancel. **/
    void cancel();

}
