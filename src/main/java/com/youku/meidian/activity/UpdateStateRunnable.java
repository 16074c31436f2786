/*
 * Runnable that sets the recording tip from the segment count. With exactly one segment it shows
 * the complete tip; with any other count it hides tipView if present and clears the field.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.R;

final class UpdateStateRunnable implements Runnable {

    final CameraActivity activity;

    UpdateStateRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.segmentPaths.size() == 1) {
            activity.showTip(R.string.camera_recording_tips_complete);
        } else {
            if (activity.tipView != null) {
                activity.tipView.setVisibility(View.GONE);
            }
            activity.tipView = null;
        }
    }

}
