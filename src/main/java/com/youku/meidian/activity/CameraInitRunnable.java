/*
 * Runnable whose run calls initCamera on the held CameraActivity_, so that call can be handed to a
 * Handler or executor.
 */
package com.youku.meidian.activity;

final class CameraInitRunnable implements Runnable {

    final CameraActivity_ activity;

     CameraInitRunnable(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initCamera();
    }

}
