/*
 * The render loop of a RecorderProgress. It checks surfaceReady before every frame, so clearing
 * that flag ends the thread after the frame in progress.
 */
package com.youku.meidian.customUi;

import android.graphics.Canvas;

/**
 * Advances and draws the progress about 30 times a second while the surface is ready.
 */
final class DrawThread extends Thread {

    final RecorderProgress progress;

    DrawThread(RecorderProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void run() {
        while (progress.surfaceReady) {
            progress.updateProgress();
            Canvas canvas = progress.holder.lockCanvas();
            // lockCanvas gives null when the surface cannot be drawn; that frame is skipped,
            // though the progress has still advanced.
            if (canvas != null) {
                progress.drawProgress(canvas);
                progress.holder.unlockCanvasAndPost(canvas);
            }
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once.
                return;
            }
        }
    }
}
