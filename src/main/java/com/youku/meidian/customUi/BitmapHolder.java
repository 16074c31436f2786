package com.youku.meidian.customUi;

import android.graphics.Bitmap;

/**
 * The bitmap an ImageViewTouchBase shows; null before one is set.
 */
public final class BitmapHolder {
    private final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
