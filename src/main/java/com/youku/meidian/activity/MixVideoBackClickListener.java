/*
 * Click listener bound to one MixVideoActivity_ that forwards each click to the activity's
 * backButton.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Back: leaves the effects screen.
 */
final class MixVideoBackClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoBackClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.backButton();
    }
}
