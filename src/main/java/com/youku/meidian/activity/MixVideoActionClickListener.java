/*
 * Click listener bound to one MixVideoActivity_; each click calls that activity's muteButton and
 * nothing else.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Mutes or unmutes the video's own sound.
 */
final class MixVideoActionClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoActionClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.muteButton();
    }
}
