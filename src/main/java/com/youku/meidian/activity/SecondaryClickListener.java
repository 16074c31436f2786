/*
 * Click listener whose only action is calling confirmExit on the held CameraActivity_; the clicked
 * view is ignored.
 */
package com.youku.meidian.activity;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {

    final CameraActivity_ activity;

    SecondaryClickListener(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmExit();
    }

}
