/*
 * An ImageView that runs the progress_anim animation, timed by a frame count and a duration in
 * milliseconds, with a ProgressInterpolator built from this view and that count. The two XML
 * constructors read both values from the ProgressView styled attributes and start the animation at
 * once. setVisibility restarts it each time the view becomes visible and clears it otherwise.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.youku.meidian.R;

public  class ProgressView extends ImageView {
	/**
	 * Starts no animation and keeps the defaults of 12 frames and 1000 ms until
	 * setVisibility(VISIBLE) is called.
	 */
	public ProgressView(Context context) {
		super(context);
	}
	
	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAnimation(attrs);
	}
	
	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAnimation(attrs);
	}
	
	/**
	 * These initializers run after super() but before the constructor body, so the values read in
	 * setAnimation replace them.
	 */
	private int frameCount = 12;
	private int duration = 1000;

    private void startFrameAnimation(int count,int duration) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.progress_anim);
        anim.setDuration(duration);
        anim.setInterpolator(new ProgressInterpolator(this, count));
        startAnimation(anim);
    }
    

	private void setAnimation(AttributeSet attrs) {
		final TypedArray attArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView);
		// Index 0 and 1 are the first and second entries of the ProgressView styleable; the
		// defaults match the field initializers.
		frameCount = attArray.getInt(0, 12);
		duration = attArray.getInt(1, 1000);
		attArray.recycle();
		startFrameAnimation(frameCount, duration);
	}
	
	@Override
    public void setVisibility(int visibility) {
	    super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			startFrameAnimation(frameCount, duration);
		} else {
			clearAnimation();
		}
    }
}
