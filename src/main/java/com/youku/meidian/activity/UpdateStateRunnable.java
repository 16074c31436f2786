package com.youku.meidian.activity;

import android.view.View;

final class UpdateStateRunnable implements Runnable {

    final CameraActivity activity;

    UpdateStateRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Exactly one segment shows the confirm state. Zero or several segments hide the tip and
        // show the recording state.
        if (activity.segmentPaths.size() == 1) {
            CameraActivity.updateConfirmState(activity);
        } else {
            if (activity.tipView != null) {
                activity.tipView.setVisibility(View.GONE);
            }
            CameraActivity.updateRecordState(activity);
        }
    }

}
