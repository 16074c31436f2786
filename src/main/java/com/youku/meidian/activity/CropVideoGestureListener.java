/*
 * Handles drags and single taps on the crop video. A drag moves the video view inside its
 * container by lowering or raising its margins, then clamps each margin into the range container
 * size minus view size up to 0. A confirmed single tap toggles playback, and only while a player
 * exists. It reaches the activity through the CropVideoTouchListener that feeds it events.
 */
package com.youku.meidian.activity;

import android.view.MotionEvent;

final class CropVideoGestureListener extends
		android.view.GestureDetector.SimpleOnGestureListener {
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		owner.activity.layoutParams.leftMargin = (int) (owner.activity.layoutParams.leftMargin - distanceX);
		owner.activity.layoutParams.topMargin = (int) (owner.activity.layoutParams.topMargin - distanceY);
		// Checking 0 first and the lower bound second means a view narrower than the container
		// ends at the lower bound. Example: container 480 and view 640 allow -160..0, so -200
		// becomes -160.
		if (owner.activity.layoutParams.leftMargin > 0) {
			owner.activity.layoutParams.leftMargin = 0;
		}
		if (owner.activity.layoutParams.leftMargin < owner.activity.container
				.getWidth() - owner.activity.layoutParams.width) {
			owner.activity.layoutParams.leftMargin = owner.activity.container
					.getWidth() - owner.activity.layoutParams.width;
		}
		if (owner.activity.layoutParams.topMargin > 0) {
			owner.activity.layoutParams.topMargin = 0;
		}
		if (owner.activity.layoutParams.topMargin < owner.activity.container
				.getHeight() - owner.activity.layoutParams.height) {
			owner.activity.layoutParams.topMargin = owner.activity.container
					.getHeight() - owner.activity.layoutParams.height;
		}
		owner.activity.videoView.setLayoutParams(owner.activity.layoutParams);
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (owner.activity.player != null) {
			if (owner.activity.player.isPlaying()) {
				owner.activity.pausePlayback();
			} else {
				owner.activity.startPlayback();
			}
		}
		return true;
	}

	final CropVideoTouchListener owner;

	CropVideoGestureListener(CropVideoTouchListener cropvideotouchlistener) {
		super();
		this.owner = cropvideotouchlistener;
	}
}
