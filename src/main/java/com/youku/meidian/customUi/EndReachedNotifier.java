package com.youku.meidian.customUi;

/**
 * Posted when the progress reaches the full width.
 */
final class EndReachedNotifier implements Runnable {

    final RecorderProgress progress;

    EndReachedNotifier(RecorderProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void run() {
        progress.progressCallback.onRecordStop();
    }
}
