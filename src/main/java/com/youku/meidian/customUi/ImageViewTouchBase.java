/*
 * An ImageView drawn through two matrices. The base matrix fits and centres the bitmap in the
 * view, and the supplementary matrix holds the zoom and pan. The two are joined into the display
 * matrix after every change. setImage is held back until the first layout while the view has no
 * width yet, and onLayout then replays it. zoomTo clamps the scale and then calls center, which
 * pulls the image back into place.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its bitmap into the view (baseMatrix) and zooms and pans it on top of that
 * (suppMatrix); subclasses drive the zoom and pan.
 */
public class ImageViewTouchBase extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * Starts as an empty holder, so center can read it before any image has been set.
     */
    BitmapHolder displayedBitmap = new BitmapHolder(null);
    final Handler handler = new Handler();
    /** A setImage that waits for the first layout, when the view's size is known. */
    private Runnable pendingImage;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(BitmapHolder image, boolean resetBase) {
        // A width of 0 means the view has not been laid out yet; a later call replaces an earlier
        // pending one.
        if (getWidth() <= 0) {
            pendingImage = new BitmapSetRunnable(this, image, resetBase);
            return;
        }
        Bitmap bitmap = image.getBitmap();
        displayedBitmap = image;
        setImageBitmap(bitmap);
        baseMatrix.reset();
        if (bitmap != null) {
            // This is the fit scale. A 2000x1000 bitmap in a 1000x1000 view gives min(0.5, 1) =
            // 0.5, which makes it 1000x500, and it is then shifted by (0, 250) to centre it
            // vertically.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        // With resetBase false, the current zoom and pan stay on top of the new base.
        if (resetBase) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The field is cleared before running, so the replayed setImage, which now sees a width,
        // does not run a second time.
        Runnable pending = pendingImage;
        pendingImage = null;
        if (pending != null) {
            pending.run();
        }
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected float getScale() {
        suppMatrix.getValues(values);
        // Only the supplementary matrix's x scale is read, so 1 means the fitted size whatever the
        // base scale is.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Centres the image on each axis where it is smaller than the view, else closes any gap at an
     * edge.
     */
    protected void center() {
        Bitmap bitmap = displayedBitmap.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        postTranslate(centerDelta(rect.left, rect.right, getWidth()),
                centerDelta(rect.top, rect.bottom, getHeight()));
        setImageMatrix(getImageViewMatrix());
    }

    private static float centerDelta(float start, float end, int size) {
        if (end - start < size) {
            // Example: the image spans 100 to 700 in a view of 1000. Since 600 < 1000, delta =
            // (1000 - 600) / 2 - 100 = 100, which moves it to 200..800.
            return (size - (end - start)) / 2f - start;
        }
        // The image is larger than the view here. A gap at the start, such as start 50, is closed
        // by -50; a gap at the end, such as end 900 of 1000, is closed by +100.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    protected void postTranslate(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    protected void panBy(float deltaX, float deltaY) {
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /** The scale is kept between 1 (the fitted image) and MAX_ZOOM. */
    protected void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
        // The delta is relative to the current scale, so going from 2 to 4 scales by 2 around the
        // given point.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /** Zooms over 300 ms (ImageZoomRunnable's duration). */
    protected void smoothZoomTo(float scale, float centerX, float centerY) {
        float oldScale = getScale();
        // The rate is per millisecond: going from 1 to 4 over 300 ms gives 0.01, which is passed
        // on with the start time and the centre.
        handler.post(new ImageZoomRunnable(this, System.currentTimeMillis(), oldScale,
                (scale - oldScale) / 300f, centerX, centerY));
    }
}
