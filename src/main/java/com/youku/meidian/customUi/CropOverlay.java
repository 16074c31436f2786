/*
 * Keeps a crop selection in image coordinates, maps it to view coordinates through a copied
 * matrix, and draws it as a dimmed surround with a border and drag handles. initialize must run
 * first, because it sets the matrix, selection, bounds and aspect ratio that the other methods
 * read. Touch handling takes two steps: getHitType turns a point into edge or inside flags, and
 * applyDrag uses those flags with a screen delta to move or resize the selection while keeping it
 * within bounds. Each change recomputes the cached display rectangle and invalidates the view so
 * drawOverlay repaints it.
 */
package com.youku.meidian.customUi;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.youku.meidian.R;

public final class CropOverlay {
    /**
     * When false, drawOverlay only outlines the selection; activate sets it to true.
     */
    boolean active;
    /**
     * When true, drawOverlay draws nothing.
     */
    boolean hidden;
    /**
     * Cached screen-space selection; drawOverlay draws it, and getHitType takes the circle radius
     * from it. It is refreshed whenever the selection changes.
     */
    Rect displayRect;
    /**
     * Copy of the image-to-view matrix passed to initialize, used to map imageRect onto the
     * screen.
     */
    Matrix imageMatrix;
    /**
     * Selection in image coordinates, stored as passed, so drags also change the caller's object.
     */
    RectF imageRect;
    View view;
    /**
     * Image-space limits the selection must stay inside.
     */
    private RectF bounds;
    /**
     * Width divided by height of the selection at initialize time; used while fixedAspect is set.
     */
    private float aspectRatio;
    private Drawable sideHandle;
    private Drawable endHandle;
    private Drawable cornerHandle;
    private int mode = CropMode.IDLE;
    private boolean fixedAspect = false;
    private boolean circular = false;
    private final Paint activePaint = new Paint();
    private final Paint inactivePaint = new Paint();
    private final Paint borderPaint = new Paint();

    public CropOverlay(View view) {
        super();
        this.view = view;
    }

    /**
     * Maps imageRect through imageMatrix into a new RectF, then rounds each side to whole pixels;
     * neither field is changed.
     */
    private Rect computeDisplayRect() {
        RectF mapped = new RectF(this.imageRect.left, this.imageRect.top,
                this.imageRect.right, this.imageRect.bottom);
        this.imageMatrix.mapRect(mapped);
        return new Rect(Math.round(mapped.left), Math.round(mapped.top),
                Math.round(mapped.right), Math.round(mapped.bottom));
    }

    // Hit flags: 2 left, 4 right, 8 top, 16 bottom edge, 32 inside; 1 alone means no hit
    public final int getHitType(float x, float y) {
        int hit = 1;
        Rect rect = this.computeDisplayRect();
        if (this.circular) {
            float dx = x - rect.centerX();
            float dy = y - rect.centerY();
            // Distance from the center, truncated to whole pixels.
            int distance = (int) Math.sqrt(dx * dx + dy * dy);
            int radius = this.displayRect.width() / 2;
            // Within 20 px of the rim, the dominant axis picks the side. For center (100,100),
            // radius 50 and touch (100,148), the distance 48 is 2 px off the rim and dy 48 exceeds
            // dx 0, so the hit is bottom (16).
            if (Math.abs(distance - radius) <= 20f) {
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy >= 0) {
                        hit = 16;
                    } else {
                        hit = 8;
                    }
                } else if (dx >= 0) {
                    hit = 4;
                } else {
                    hit = 2;
                }
            } else if (distance < radius) {
                hit = 32;
            }
        } else {
            int withinVertical;
            // A point counts only within 20 px of the rectangle's span on the other axis, so
            // far-off points lying on an edge's line do not hit that edge.
            if (y < rect.top - 20f || y >= rect.bottom + 20f) {
                withinVertical = 0;
            } else {
                withinVertical = 1;
            }
            int withinHorizontal = 0;
            if (x >= rect.left - 20f && x < rect.right + 20f) {
                withinHorizontal = 1;
            }
            // Each edge bit is ORed onto 1, so edge results keep bit 1 and a corner sets two bits.
            // For rect (100,100)-(300,200), touch (105,195) is near the left and bottom edges and
            // gives 1|2|16 = 19.
            int edges = Math.abs(rect.left - x) >= 20f || withinVertical == 0 ? 1 : 3;
            if (Math.abs(rect.right - x) < 20f && withinVertical != 0) {
                edges |= 4;
            }
            if (Math.abs(rect.top - y) < 20f && withinHorizontal != 0) {
                edges |= 8;
            }
            if (Math.abs(rect.bottom - y) < 20f && withinHorizontal != 0) {
                edges |= 16;
            }
            // A point counts as inside only if no edge bit was added; a point near an edge reports
            // the edge, not 32.
            if (edges == 1 && rect.contains(((int) x), ((int) y))) {
                hit = 32;
            } else {
                hit = edges;
            }
        }
        return hit;
    }

    public final void activate() {
        this.active = true;
    }

    public final void setMode(int newMode) {
        if (newMode != this.mode) {
            this.mode = newMode;
            this.view.invalidate();
        }
    }

    /**
     * dx and dy are in screen pixels. Hit type 1 does nothing, 32 moves the selection, and any
     * other value resizes it on the flagged edges.
     */
    final void applyDrag(int hitType, float dx, float dy) {
        Rect current = this.computeDisplayRect();
        if (hitType != 1) {
            if (hitType == 32) {
                // Scales the screen delta to image units using the ratio of image size to display
                // size.
                float moveX = (this.imageRect.width() / ((float) current.width())) * dx;
                float moveY = (this.imageRect.height() / ((float) current.height())) * dy;
                Rect invalidRect = new Rect(this.displayRect);
                this.imageRect.offset(moveX, moveY);
                // Shifts the selection back inside bounds: the first offset fixes a left or top
                // overrun, the second a right or bottom one.
                this.imageRect.offset(Math.max(0f, this.bounds.left - this.imageRect.left),
                        Math.max(0f, this.bounds.top - this.imageRect.top));
                this.imageRect.offset(Math.min(0f, this.bounds.right - this.imageRect.right),
                        Math.min(0f, this.bounds.bottom - this.imageRect.bottom)
                );
                this.displayRect = this.computeDisplayRect();
                invalidRect.union(this.displayRect);
                // Repaints the union of the old and new positions, widened by 10 px on each side.
                invalidRect.inset(-10, -10);
                this.view.invalidate(invalidRect);
            } else {
                float edgeX;
                // Mask 6 keeps the left and right bits and mask 24 the top and bottom bits, so a
                // side edge ignores vertical motion and a top or bottom edge ignores horizontal
                // motion.
                if ((hitType & 6) == 0) {
                    edgeX = 0;
                } else {
                    edgeX = dx;
                }
                float edgeY;
                if ((hitType & 24) == 0) {
                    edgeY = 0;
                } else {
                    edgeY = dy;
                }
                float scaledX = (this.imageRect.width() / ((float) current.width())) * edgeX;
                float scaledY = edgeY * (this.imageRect.height() / ((float) current.height()));
                // Negated for the left and top edges, so dragging outward gives positive growth.
                float growX = ((hitType & 2) != 0 ? -1 : 1) * scaledX;
                float growY = ((hitType & 8) != 0 ? -1 : 1) * scaledY;
                if (this.fixedAspect) {
                    if (growX != 0f) {
                        growY = growX / this.aspectRatio;
                    } else if (growY != 0f) {
                        growX = this.aspectRatio * growY;
                    }
                }
                // Both amounts take the value with the larger magnitude, sign included, which
                // replaces any aspect-derived value set above.
                if (Math.abs(growX) - Math.abs(growY) > 0f) {
                    growY = growX;
                } else {
                    growX = growY;
                }
                RectF grown = new RectF(this.imageRect);
                // RectF.inset takes the horizontal amount first, so growY widens each side and
                // growX heightens each side; these caps keep the grown width and height within
                // bounds.
                if (growY > 0f && grown.width() + (2f * growY) > this.bounds.width()) {
                    growY = ((this.bounds.width() - grown.width()) / 2f);
                    if (this.fixedAspect) {
                        growX = growY / this.aspectRatio;
                    }
                }
                if (growX > 0f && grown.height() + (2f * growX) > this.bounds.height()) {
                    growX = ((this.bounds.height() - grown.height()) / 2f);
                    if (this.fixedAspect) {
                        growY = (this.aspectRatio * growX);
                    }
                }
                // Worked case: dragging the right edge 10 screen px, with an image width of 400
                // shown as 200, gives growX 20; growY copies it, and the selection grows 20 image
                // px on every side.
                grown.inset(-growY, -growX);
                // Enforces a minimum width of 25 image units, added evenly to both sides.
                if (grown.width() < 25f) {
                    grown.inset(-(25f - grown.width()) / 2f, 0f);
                }
                float minHeight;
                // With a fixed aspect, the minimum height matches a 25-unit width through the
                // ratio.
                if (this.fixedAspect) {
                    minHeight = (25f / this.aspectRatio);
                } else {
                    minHeight = 25f;
                }
                if (grown.height() < minHeight) {
                    grown.inset(0f, (-(minHeight - grown.height()) / 2f));
                }
                // A result wider or taller than the smaller side of bounds becomes a square of
                // that side on the same center.
                float maxSize = Math.min(this.bounds.width(), this.bounds.height());
                if (grown.width() > maxSize || grown.height() > maxSize) {
                    float centerX = grown.centerX();
                    float centerY = grown.centerY();
                    grown.set(new RectF((centerX - maxSize / 2f), (centerY - maxSize / 2f),
                            (centerX + maxSize / 2f), (maxSize / 2f + centerY)
                    ));
                }
                // Slides the result back inside bounds on each axis without resizing it.
                if (grown.left < this.bounds.left) {
                    grown.offset((this.bounds.left - grown.left), 0f);
                } else if (grown.right > this.bounds.right) {
                    grown.offset(-(grown.right - this.bounds.right), 0f);
                }
                if (grown.top < this.bounds.top) {
                    grown.offset(0f, (this.bounds.top - grown.top));
                } else if (grown.bottom > this.bounds.bottom) {
                    grown.offset(0f, -(grown.bottom - this.bounds.bottom));
                }
                // Commits the result, then refreshes the cached screen rectangle before the full
                // repaint.
                this.imageRect.set(grown);
                this.displayRect = this.computeDisplayRect();
                this.view.invalidate();
            }
        }
    }

    /**
     * Does nothing when hidden; otherwise it reads displayRect, so that cache must be current.
     */
    protected final void drawOverlay(Canvas canvas) {
        if (!this.hidden) {
            canvas.save();
            Path outline = new Path();
            if (!this.active) {
                // -16777216 is opaque black; an inactive selection gets only this outline, with no
                // dimming or handles.
                this.borderPaint.setColor(-16777216);
                canvas.drawRect(this.displayRect, this.borderPaint);
            } else {
                Rect viewRect = new Rect();
                this.view.getDrawingRect(viewRect);
                if (this.circular) {
                    float width = this.displayRect.width();
                    float height = this.displayRect.height();
                    outline.addCircle((this.displayRect.left + width / 2f),
                            (height / 2f + this.displayRect.top),
                            (width / 2f), Path.Direction.CW
                    );
                    this.borderPaint.setColor(-1);
                } else {
                    outline.addRect(new RectF(this.displayRect), Path.Direction.CW);
                    this.borderPaint.setColor(-1);
                }
                // Clipping out the outline lets the next fill dim only the area around the
                // selection.
                canvas.clipPath(outline, Region.Op.DIFFERENCE);
                Paint fillPaint = this.active ? this.activePaint : this.inactivePaint;
                canvas.drawRect(viewRect, fillPaint);
                // Restores the canvas before drawing the border, so the stroke is not clipped
                // away.
                canvas.restore();
                canvas.drawPath(outline, this.borderPaint);
                // Handles are drawn only in the resize mode.
                if (this.mode == CropMode.RESIZE) {
                    if (this.circular) {
                        int handleWidth = this.cornerHandle.getIntrinsicWidth();
                        int handleHeight = this.cornerHandle.getIntrinsicHeight();
                        // Offset of the 45 degree point on the circle from its center
                        int offset = ((int) Math.round(
                                Math.cos(0.7853981633974483) * (this.displayRect.width() / 2.0)));
                        // For a radius of 100 the offset is 71, so the handle is centered 71 px
                        // right of and 71 px above the circle's center, on its upper-right rim.
                        int left = this.displayRect.left + this.displayRect.width() / 2 + offset -
                                handleWidth / 2;
                        int top = this.displayRect.top + this.displayRect.height() / 2 - offset -
                                handleHeight / 2;
                        this.cornerHandle.setBounds(left, top, this.cornerHandle
                                .getIntrinsicWidth() + left, this.cornerHandle.getIntrinsicHeight() + top
                        );
                        this.cornerHandle.draw(canvas);
                    } else {
                        // Side handles are centered on the left and right edges at mid-height, and
                        // end handles on the top and bottom edges at mid-width, each shifted by a
                        // few pixels.
                        int leftX = this.displayRect.left + 1;
                        int rightX = this.displayRect.right + 1;
                        int topY = this.displayRect.top + 4;
                        int bottomY = this.displayRect.bottom + 3;
                        int sideHalfWidth = this.sideHandle.getIntrinsicWidth() / 2;
                        int sideHalfHeight = this.sideHandle.getIntrinsicHeight() / 2;
                        int endHalfHeight = this.endHandle.getIntrinsicHeight() / 2;
                        int endHalfWidth = this.endHandle.getIntrinsicWidth() / 2;
                        int centerX = this.displayRect.left + ((this.displayRect.right - this.displayRect.left) / 2);
                        int centerY = this.displayRect.top + ((this.displayRect.bottom - this.displayRect.top) / 2);
                        this.sideHandle.setBounds(leftX - sideHalfWidth, centerY - sideHalfHeight, leftX + sideHalfWidth, centerY + sideHalfHeight);
                        this.sideHandle.draw(canvas);
                        this.sideHandle.setBounds(rightX - sideHalfWidth, centerY - sideHalfHeight, rightX + sideHalfWidth, centerY + sideHalfHeight);
                        this.sideHandle.draw(canvas);
                        this.endHandle.setBounds(centerX - endHalfWidth, topY - endHalfHeight, centerX + endHalfWidth, topY + endHalfHeight);
                        this.endHandle.draw(canvas);
                        this.endHandle.setBounds(centerX - endHalfWidth, bottomY - endHalfHeight, centerX + endHalfWidth, bottomY + endHalfHeight);
                        this.endHandle.draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * Must run before any other call. The matrix and bounds are copied, imageRect is kept by
     * reference, and a circular selection always has a fixed aspect.
     */
    public final void initialize(Matrix imageMatrix, Rect bounds, RectF imageRect, boolean circular, boolean fixedAspect) {
        if (circular) {
            fixedAspect = true;
        }
        this.imageMatrix = new Matrix(imageMatrix);
        this.imageRect = imageRect;
        this.bounds = new RectF(bounds);
        this.fixedAspect = fixedAspect;
        this.circular = circular;
        // A zero-height selection makes this ratio infinite or NaN under float division.
        this.aspectRatio = this.imageRect.width() / this.imageRect.height();
        this.displayRect = this.computeDisplayRect();
        // Both fill paints are a half-transparent dark gray; the border is a 3 px anti-aliased
        // stroke.
        this.activePaint.setARGB(125, 50, 50, 50);
        this.inactivePaint.setARGB(125, 50, 50, 50);
        this.borderPaint.setStrokeWidth(3f);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.mode = CropMode.IDLE;
        Resources resources = this.view.getResources();
        this.sideHandle = resources.getDrawable(R.drawable.camera_crop_width);
        this.endHandle = resources.getDrawable(R.drawable.camera_crop_height);
        this.cornerHandle = resources.getDrawable(R.drawable.cornerhandle);
    }

    /**
     * Returns the selection in image coordinates, truncating each side toward zero instead of
     * rounding.
     */
    public final Rect getCropRect() {
        return new Rect(((int) this.imageRect.left), ((int) this.imageRect.top), ((int) this.imageRect
                .right), ((int) this.imageRect.bottom)
        );
    }

    /**
     * Call after imageMatrix or imageRect is changed from outside, since drawing uses the cached
     * rectangle.
     */
    public final void updateDisplayRect() {
        this.displayRect = this.computeDisplayRect();
    }
}
