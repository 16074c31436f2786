/*
 * Sets up the crop overlay once the image view has a size. It builds a CropOverlay on the
 * activity's crop view and sizes and centres a crop box inside the view bounds. It then
 * initializes the overlay with the shared matrix, adds it to the crop view's rectangle list and
 * redraws. The overlay becomes the active one only when it is the first entry in that list.
 */
package com.youku.meidian.activity;

import android.graphics.Rect;
import android.graphics.RectF;

import com.youku.meidian.customUi.CropImageView;
import com.youku.meidian.customUi.CropOverlay;

final class CropLayoutRunnable implements Runnable {
  final CropImageMatrixRunnable matrixRunnable;

  CropLayoutRunnable(CropImageMatrixRunnable matrixRunnable) {
    this.matrixRunnable = matrixRunnable;
  }

  @Override
  public final void run() {
    matrixRunnable.activity.cropOverlay = new CropOverlay(matrixRunnable.activity.cropView);
    int i = matrixRunnable.activity.imageView.getWidth();
    int j = matrixRunnable.activity.imageView.getHeight();
    Rect rect = new Rect(0, 0, i, j);
    // crop box takes 4/5 of the shorter side, scaled to the image's aspect ratio
    int cropWidth = Math.min(i, j) * 4 / 5;
    int cropHeight;
    // With a 1000x800 view, cropWidth is 640. A 1600x900 image gives a height of 900*640/1600 =
    // 360, while a 900x1600 image keeps the height at 640 and narrows the width to 360. An unknown
    // image size keeps a 640 square.
    if (matrixRunnable.activity.imageWidth != 0 && matrixRunnable.activity.imageHeight != 0) {
      if (matrixRunnable.activity.imageWidth > matrixRunnable.activity.imageHeight)
      {
        cropHeight = matrixRunnable.activity.imageHeight * cropWidth / matrixRunnable.activity.imageWidth;
      } else {
        cropHeight = cropWidth;
        cropWidth = matrixRunnable.activity.imageWidth * cropWidth / matrixRunnable.activity.imageHeight;
      }
    } else {
      cropHeight = cropWidth;
    }
    // Continuing the landscape case: left = (1000-640)/2 = 180 and top = (800-360)/2 = 220.
    int left = (i - cropWidth) / 2;
    int top = (j - cropHeight) / 2;
    RectF rectf = new RectF(left, top, cropWidth + left, cropHeight + top);
    matrixRunnable.activity.cropOverlay.initialize(matrixRunnable.matrix, rect, rectf, matrixRunnable.activity.circularCrop,
        matrixRunnable.activity.imageWidth != 0 && matrixRunnable.activity.imageHeight != 0);
    CropImageView cropimageview = matrixRunnable.activity.cropView;
    CropOverlay cropoverlay1 = matrixRunnable.activity.cropOverlay;
    cropimageview.cropRects.add(cropoverlay1);
    cropimageview.invalidate();
    matrixRunnable.activity.cropView.invalidate();
    if (matrixRunnable.activity.cropView.cropRects.size() == 1) {
      matrixRunnable.activity.activeOverlay = (CropOverlay)matrixRunnable.activity.cropView.cropRects.get(0);
      matrixRunnable.activity.activeOverlay.activate();
    }
  }
}
