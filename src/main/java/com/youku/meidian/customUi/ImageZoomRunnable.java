/*
 * Animates a zoom about a fixed point over 300 ms, reposting itself on the view's handler until
 * that time has passed.
 */
package com.youku.meidian.customUi;

final class ImageZoomRunnable implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDelta;
    final float centerX;
    final float centerY;

    ImageZoomRunnable(ImageViewTouchBase view, long startTime, float startScale, float scaleDelta, float centerX, float centerY) {
        this.view = view;
        this.duration = 300f;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // scaleDelta is applied per elapsed millisecond, and elapsed time is capped at 300; a
        // start of 1 with a delta of 1/300 reaches scale 2 at 300 ms.
        view.zoomTo(startScale + (scaleDelta * currentMs), centerX, centerY);
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
