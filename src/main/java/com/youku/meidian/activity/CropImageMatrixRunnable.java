package com.youku.meidian.activity;

import android.graphics.Matrix;

/**
 * Takes the crop view's image matrix and has the crop box laid out on the main thread.
 */
final class CropImageMatrixRunnable implements Runnable {
    final ActivityCropImage activity;
    Matrix matrix;

    CropImageMatrixRunnable(ActivityCropImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        matrix = activity.cropView.getImageMatrix();
        activity.handler.post(new CropLayoutRunnable(this));
    }
}
