/*
 * Bundles a bitmap and output path with ActivityCropImage so the save can be handed to another
 * thread or queue as a Runnable.
 */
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
     * Saves through ActivityCropImage.onSave, on whichever thread runs this.
     */
    @Override
    public void run() {
        cropImage.onSave(bitmap, path);
    }
}
