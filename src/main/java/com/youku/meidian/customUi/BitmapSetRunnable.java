/*
 * Defers a call to ImageViewTouchBase.setImage with the stored bitmap holder and reset flag, so
 * the call can run later when posted.
 */
package com.youku.meidian.customUi;

final class BitmapSetRunnable implements Runnable {
    final ImageViewTouchBase view;
    final BitmapHolder image;
    final boolean resetBase;

    BitmapSetRunnable(ImageViewTouchBase view, BitmapHolder image, boolean resetBase) {
        this.view = view;
        this.image = image;
        this.resetBase = resetBase;
    }

    @Override
    public final void run() {
        view.setImage(image, resetBase);
    }
}
