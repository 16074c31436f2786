package com.youku.meidian.activity;

import android.graphics.Bitmap;

final class CropImageRunnable implements Runnable {

    final ActivityCropImage cropImage;
    final Bitmap bitmap;
    final String path;

    CropImageRunnable(ActivityCropImage cropImage, Bitmap bitmap, String path) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
        this.path = path;
    }

    /**
     * Saves through the static ActivityCropImage.onSave, on whichever thread runs this.
     */
    @Override
    public void run() {
        ActivityCropImage.onSave(bitmap, path);
    }
}
