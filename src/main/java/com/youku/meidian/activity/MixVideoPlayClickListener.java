/*
 * Click listener bound to one MixVideoActivity_ that forwards each click to the activity's
 * previewButton.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Plays or pauses the preview.
 */
final class MixVideoPlayClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoPlayClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.previewButton();
    }
}
