/*
 * Runnable whose run does one thing: it calls stopRecording on the held CameraActivity.
 */
package com.youku.meidian.activity;

final class CameraRefreshRunnable implements Runnable {

    final CameraActivity activity;

    CameraRefreshRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.stopRecording();
    }

}
