/*
 * Click listener that forwards each click to filterTab on the MixVideoActivity_ it holds.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Shows the filter tab.
 */
final class MixVideoSaveClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoSaveClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.filterTab();
    }
}
