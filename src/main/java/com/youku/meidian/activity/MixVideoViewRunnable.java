package com.youku.meidian.activity;

import android.view.View;

/**
 * Holds the view and visibility so setViewVisibility can run later on the main thread.
 */
final class MixVideoViewRunnable implements Runnable {

    final MixVideoActivity_ activity;
    final View view;
    final int visibility;

    MixVideoViewRunnable(MixVideoActivity_ activity, View view, int visibility) {
        this.activity = activity;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        activity.superSetViewVisibility(view, visibility);
    }
}
