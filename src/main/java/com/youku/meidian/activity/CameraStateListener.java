/*
 * Reacts to camera events for CameraActivity: releasing the camera shows the recording bar and
 * hint, starting it resizes the preview, and an error shows a toast and closes the activity.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.camera.CameraListener;
import com.youku.meidian.util.ToastUtil;

final class CameraStateListener implements CameraListener {

    final CameraActivity activity;

    CameraStateListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        activity.setViewVisibility(activity.recordingBar, View.VISIBLE);
        activity.setViewVisibility(activity.recordingHint, View.VISIBLE);
    }

    @Override
    public void onStarted() {
        activity.updatePreviewSize();

        // The bar and hint are hidden only while the mixing view is gone; otherwise they keep
        // their current visibility.
        if (activity.mixingView.getVisibility() == View.GONE) {
            activity.setViewVisibility(activity.recordingBar, View.GONE);
            activity.setViewVisibility(activity.recordingHint, View.GONE);
        }
    }

    @Override
    public void onError() {
        ToastUtil.show(R.string.camera_error);
        activity.finish();
    }
}
