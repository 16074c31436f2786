package com.youku.meidian.customUi;

import android.view.SurfaceHolder;

/**
 * Playback needs the surface: it starts once the surface exists and stops when it goes.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
    final MediaView mediaView;

    SurfaceCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        mediaView.surfaceHolder = holder;
        mediaView.startPlayback();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        mediaView.surfaceHolder = null;
        mediaView.stop();
    }
}
