/*
 * Click listener whose only action is calling finishRecording on the held CameraActivity_; the
 * clicked view is ignored.
 */
package com.youku.meidian.activity;

import android.view.View;

final class TertiaryClickListener implements View.OnClickListener {

    final CameraActivity_ activity;

    TertiaryClickListener(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishRecording();
    }

}
