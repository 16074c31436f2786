/*
 * Recording callback for CameraActivity: when recording starts, it starts the activity's recording
 * progress indicator.
 */
package com.youku.meidian.activity;

import com.youku.meidian.camera.RecordListener;

final class CameraCallbackListener implements RecordListener {

    final CameraActivity activity;

    CameraCallbackListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStarted() {
        activity.recordProgress.startRecording();
    }
}
