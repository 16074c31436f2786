/*
 * Gives an ImageView an animated rotation about its center.
 */
package com.youku.meidian.customUi;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotatableImageView extends ImageView {

	public RotatableImageView(Context context) {
		super(context);
	}

	public RotatableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotatableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * ObjectAnimator with one value animates from the current rotation to degree, an absolute
	 * angle, in 200 ms. The pivot is read from the current size, so it is only centered once the
	 * view is laid out.
	 */
	public final void animateRotation(float degree){
		setPivotX(getWidth() / 2.0F);
		setPivotY(getHeight() / 2.0F);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "rotation", degree);
        objectAnimator.setDuration(200);
        objectAnimator.start();
	}
}
