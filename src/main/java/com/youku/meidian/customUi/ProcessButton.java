/*
 * An abstract FlatButton whose look follows a progress value from 0 to 100. setProgress swaps the
 * text and background at 0 and at 100 or more, and shows the loading text in between. onDraw lets
 * the subclass paint its progress first, only while the value is strictly between the ends, so the
 * button's text is drawn over it.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.youku.meidian.R;

/**
 * FlatButton that shows a task's progress: the normal text and background at 0, the loading text
 * with the progress drawn by the subclass while running, the complete text and background at the
 * maximum.
 */
public abstract class ProcessButton extends FlatButton {
    private int progress;
    private final int maxProgress = 100;
    private Drawable progressDrawable;
    private Drawable completeDrawable;
    private CharSequence loadingText;
    private CharSequence completeText;

    public ProcessButton(Context context) {
        super(context);
        init();
    }

    public ProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProcessButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // mutate gives this button its own drawable state, so bounds or level changes made by a
        // subclass do not reach other users of the same resource.
        progressDrawable = getDrawableById(R.drawable.solid_button_ripple).mutate();
    }

    public abstract void drawProgress(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are strict, so at 0 and at 100 nothing is painted and only the normal or
        // complete look shows.
        if (progress > 0 && progress < maxProgress) {
            drawProgress(canvas);
        }
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Progress 0 puts back the normal text and background, which FlatButton supplies.
        if (progress == 0) {
            setText(getNormalText());
            setBackgroundCompat(getNormalDrawable());
        } else if (progress >= maxProgress) {
            if (completeText != null) {
                setText(completeText);
            }
            if (completeDrawable != null) {
                setBackgroundCompat(completeDrawable);
            }
        } else if (loadingText != null) {
            setText(loadingText);
        }
        // Redraws so that onDraw paints or drops the progress for the new value.
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setCompleteDrawable(Drawable drawable) {
        completeDrawable = drawable;
    }

    public void setLoadingText(CharSequence text) {
        loadingText = text;
    }

    public void setCompleteText(CharSequence text) {
        completeText = text;
    }
}
