package com.youku.meidian.customUi;

/**
 * Posted when the progress crosses the least length marker.
 */
final class MaxReachedNotifier implements Runnable {

    final RecorderProgress progress;

    MaxReachedNotifier(RecorderProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void run() {
        progress.progressCallback.onRecordEnabled();
    }
}
