/*
 * Click listener that forwards each click to funTab on the MixVideoActivity_ it holds.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Shows the fun tab.
 */
final class MixVideoRetryClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoRetryClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.funTab();
    }
}
