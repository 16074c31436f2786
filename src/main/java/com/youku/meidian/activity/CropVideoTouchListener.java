/*
 * Routes every touch on the crop video to a scale detector and a gesture detector. These call back
 * into CropVideoScaleListener and CropVideoGestureListener, which reach the activity through this
 * listener's activity field.
 */
package com.youku.meidian.activity;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

final class CropVideoTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true claims the whole gesture, so later move and up events keep arriving for
		// both detectors.
		return true;
	}

	private ScaleGestureDetector scaleDetector;
	private GestureDetectorCompat gestureDetector;
	final CropVideoActivity activity;

	private CropVideoTouchListener(CropVideoActivity cropvideoactivity1) {
		this.activity = cropvideoactivity1;
		this.scaleDetector = new ScaleGestureDetector(activity.getApplication(),
				new CropVideoScaleListener(this));
		this.gestureDetector = new GestureDetectorCompat(cropvideoactivity1.getApplication(),
				new CropVideoGestureListener(this));
	}

	CropVideoTouchListener(CropVideoActivity cropvideoactivity1, byte marker) {
		this(cropvideoactivity1);
	}

}
