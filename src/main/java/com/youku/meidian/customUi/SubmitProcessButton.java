/*
 * Draws a ProcessButton's progress as its progress drawable filling a share of the width from the
 * left edge.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SubmitProcessButton extends ProcessButton {
    public SubmitProcessButton(final Context context) {
        super(context);
    }

    public SubmitProcessButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitProcessButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 
    @Override
    public final void drawProgress(Canvas canvas) {
        // The float cast avoids integer division; progress 30 of 100 on a 400 px button fills 120
        // px.
        float width = ((float) getProgress() / getMaxProgress()) * getMeasuredWidth();
        getProgressDrawable().setBounds(0, 0, (int) width, getMeasuredHeight());
        getProgressDrawable().draw(canvas);
    }
}
