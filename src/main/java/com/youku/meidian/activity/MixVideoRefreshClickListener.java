/*
 * Click listener that forwards each click to mvTab on the MixVideoActivity_ it holds.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Shows the MV tab.
 */
final class MixVideoRefreshClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoRefreshClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.mvTab();
    }
}
