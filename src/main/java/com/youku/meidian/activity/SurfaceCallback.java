package com.youku.meidian.activity;

import android.view.SurfaceHolder;

/**
 * The preview surface of the effects screen: once it exists the current tab plays its effect;
 * when it goes the preview stops.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

    final MixVideoActivity activity;

    SurfaceCallback(MixVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        switch (activity.mode) {
            case FILTER:
                activity.filterTab();
                break;
            case FUN:
                activity.funTab();
                break;
            default:
                activity.mvTab();
                break;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        activity.stopMixing();
    }
}
