package com.youku.meidian.activity;

/**
 * Runnable that calls runUpdatePreviewSize on the camera activity when run.
 */
final class CameraActivityRunner implements Runnable {
    final CameraActivity_ activity;

    CameraActivityRunner(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraActivity_.runUpdatePreviewSize(activity);
    }
}
