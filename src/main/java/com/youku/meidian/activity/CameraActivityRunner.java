package com.youku.meidian.activity;

/**
 * Runnable that calls access$1300 on the camera activity when run.
 */
final class CameraActivityRunner implements Runnable {
    final CameraActivity_ activity;

    CameraActivityRunner(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraActivity_.access$1300(activity);
    }
}
