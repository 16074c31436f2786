/*
 * Click listener whose only action is calling deleteLastSegment on the held CameraActivity_; the
 * clicked view is ignored.
 */
package com.youku.meidian.activity;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {

    final CameraActivity_ activity;

    PrimaryClickListener(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteLastSegment();
    }
}
