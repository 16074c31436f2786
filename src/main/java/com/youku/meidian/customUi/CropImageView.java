/*
 * Image view that draws CropOverlay rectangles on top of a zoomable, pannable image and lets the
 * user drag them. Each overlay's imageMatrix is kept in step with the image's own matrix.
 * postTranslate applies the same shift to every overlay, while zoomTo and onLayout copy the whole
 * matrix into each one. On a touch down, the first overlay hit becomes active. Moves drag that
 * overlay and pan the image so it stays inside the view. On release the image zooms and pans to
 * frame the overlay, and then recentres. The activity field must hold an ActivityCropImage before
 * any touch arrives, and while its busy flag is set all touches are refused.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youku.meidian.activity.ActivityCropImage;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    public ArrayList<CropOverlay> cropRects = new ArrayList<CropOverlay>();
    CropOverlay activeRect = null;
    float lastTouchX;
    float lastTouchY;
    int dragMode;
    public Context activity;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pan the image so that the rect lies within the bounds of the view.
     */
    private void constrainRect(CropOverlay rect) {
        Rect r = rect.displayRect;
        // A left overhang takes priority over a right one, and the same holds for top over bottom.
        // For example, if getLeft() is 0 and r.left is -20, deltaX is 20 and the image pans 20 px
        // right. With no overhang both deltas are zero and nothing pans.
        int deltaX = Math.max(0, getLeft() - r.left);
        deltaX = (deltaX != 0) ? deltaX : Math.min(0, getRight() - r.right);
        int deltaY = Math.max(0, getTop() - r.top);
        deltaY = (deltaY != 0) ? deltaY : Math.min(0, getBottom() - r.bottom);
        if (deltaX != 0 || deltaY != 0)
            panBy(deltaX, deltaY);
    }

    /**
     * If a floating rect is drawn off-screen after a zoom, pan and zoom the
     * view so the entire rect is in view.
     */
    private void fitRectToView(CropOverlay rect) {
        float r = 0.6f; // Rect size as a fraction of the view
        Rect displayRect = rect.displayRect;
        float rectWidth = displayRect.width();
        float rectHeight = displayRect.height();
        // Worked example: in a 1000x800 view with a 200x100 rect, scaleX is 1000/200*0.6 = 3 and
        // scaleY is 800/100*0.6 = 4.8, so the rect should grow by 3 to fill 60% of the view.
        float scaleX = this.getWidth() / rectWidth * r;
        float scaleY = this.getHeight() / rectHeight * r;
        float scale = Math.min(scaleX, scaleY);

        // Scales the ratio by the current zoom to get an absolute zoom level, and never goes below
        // 1. At current zoom 1, the example above gives a target of 3.
        scale = Math.max(1f, scale * getScale());

        // Zooms only when the relative change is more than 10%, for example |3 - 1| / 3 ≈ 0.67, so
        // small refits do not trigger an animation. The overlay's centre is mapped from image
        // space into view space to serve as the zoom pivot.
        if (Math.abs(scale - getScale()) / scale > .1) {
            float[] pt = { rect.imageRect.centerX(), rect.imageRect.centerY() };
            getImageMatrix().mapPoints(pt);
            smoothZoomTo(scale, pt[0], pt[1]);
        }
        constrainRect(rect);
    }

    @Override
    protected final void postTranslate(float deltaX, float deltaY) {
        super.postTranslate(deltaX, deltaY);

        // Move all floating rects along with the image
        for (int i = 0; i < cropRects.size(); i++) {
            CropOverlay rect = cropRects.get(i);
            // Applies the same translation delta rather than copying the matrix, so each overlay
            // moves exactly as the image did.
            rect.imageMatrix.postTranslate(deltaX, deltaY);
            rect.updateDisplayRect();
        }
    }

    @Override
    protected final void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);

        // Scale and move floating rects along with the image
        for (CropOverlay rect : cropRects) {
            // Zoom changes both scale and offset, so the full image matrix is copied instead.
            rect.imageMatrix.set(getImageMatrix());
            rect.updateDisplayRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The overlays are drawn after the image so they appear on top of it.
        super.onDraw(canvas);

        for (int i = 0; i < cropRects.size(); i++) {
            CropOverlay rect = cropRects.get(i);
            rect.drawOverlay(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Overlays are synced only once a bitmap is shown, and only the active rect is refitted.
        if (this.displayedBitmap.getBitmap() != null) {
            for (CropOverlay rect : cropRects) {
                rect.imageMatrix.set(getImageMatrix());
                rect.updateDisplayRect();
                if (rect.active)
                    fitRectToView(rect);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retval = true;
        // When the activity is busy, the method returns false, so the event is not consumed.
        if (!((ActivityCropImage) activity).busy) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    for (int i = 0; i < cropRects.size(); i++) {
                        CropOverlay rect = cropRects.get(i);
                        // Overlays are tested in list order, and the first hit wins. This inner
                        // break leaves only the for loop.
                        int dragType = rect.getHitType(event.getX(), event.getY());
                        // 1 means the touch missed this rect
                        if (dragType != 1) {
                            dragMode = dragType;
                            activeRect = rect;
                            lastTouchX = event.getX();
                            lastTouchY = event.getY();
                            // A hit value of 32 selects MOVE mode and any other hit selects GROW.
                            // The raw value is kept in dragMode and passed to applyDrag on every
                            // move.
                            activeRect.setMode(dragMode == 32 ? CropMode.MOVE
                                    : CropMode.GROW);
                            break;
                        }

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (activeRect != null) {
                        fitRectToView(activeRect);
                        activeRect.setMode(CropMode.NONE);
                    }
                    activeRect = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activeRect != null) {
                        // Deltas are measured from the previous event, and the last position is
                        // then updated, so each move applies only the new motion.
                        activeRect.applyDrag(dragMode, event.getX() - lastTouchX, event.getY()
                                - lastTouchY);
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        constrainRect(activeRect);
                    }
                    break;
            }

            // This runs for every accepted event, whether or not an overlay was hit. center() runs
            // on every release, but during a move only when the image is at zoom 1.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    center();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (getScale() == 1f) {
                        center();
                    }
                    break;
            }
        } else {
            retval = false;
        }

        return retval;
    }

}
