package com.youku.meidian.activity;

import com.youku.meidian.customUi.BitmapHolder;

import java.util.concurrent.CountDownLatch;

/**
 * Shows the photo in the crop view on the main thread, then lets the waiting job go on.
 */
final class CropImageTask implements Runnable {
    final CropImageSyncRunnable job;
    final CountDownLatch latch;

    CropImageTask(CropImageSyncRunnable job, CountDownLatch latch) {
        this.job = job;
        this.latch = latch;
    }

    @Override
    public void run() {
        job.activity.cropView.setImage(new BitmapHolder(job.activity.imageView), true);
        latch.countDown();
    }
}
