/*
 * Meant for a worker thread: it posts a CropImageTask to the activity's handler, blocks until the
 * latch handed to that task reaches zero, and then runs the activity's postCropRunnable.
 */
package com.youku.meidian.activity;

import java.util.concurrent.CountDownLatch;

final class CropImageSyncRunnable implements Runnable {
    final ActivityCropImage activity;
    final int position;

    CropImageSyncRunnable(ActivityCropImage activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        CountDownLatch latch = new CountDownLatch(1);
        activity.handler.post(new CropImageTask(this, latch));
        try {
            // If the wait is interrupted, the exception is rethrown as a RuntimeException, so
            // postCropRunnable does not run.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.postCropRunnable.run();
    }
}
