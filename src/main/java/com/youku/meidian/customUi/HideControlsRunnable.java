/*
 * Hides the play view's cover image when run, using INVISIBLE so the image keeps its layout space.
 */
package com.youku.meidian.customUi;

import android.view.View;

final class HideControlsRunnable implements Runnable {
    final MVPlayView playView;

    HideControlsRunnable(MVPlayView playView) {
        this.playView = playView;
    }

    @Override
    public final void run() {
        playView.coverImage.setVisibility(View.INVISIBLE);
    }
}
