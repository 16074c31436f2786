package com.youku.meidian.activity;

import android.view.View;

/**
 * A tap on the preview opens the music picker over a blurred snapshot of the screen.
 */
final class MixVideoFinishClickListener implements View.OnClickListener {

    final MixVideoActivity_ activity;

    MixVideoFinishClickListener(MixVideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pickMusic();
    }
}
