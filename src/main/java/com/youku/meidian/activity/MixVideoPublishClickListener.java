package com.youku.meidian.activity;

import android.view.View;

/**
 * Next: stops the preview and renders the effect video for publishing.
 */
final class MixVideoPublishClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoPublishClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cancelPreview();
    }
}
