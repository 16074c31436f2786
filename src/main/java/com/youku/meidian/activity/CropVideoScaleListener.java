/*
 * Handles pinch zoom on the crop video. The activity's scale divides the shown size, so it stays
 * at or below minScale and at or above 1, or at minScale itself when minScale is below 1. The view
 * size is then rebuilt from the video size, scale and baseScale. Last, the margins are clamped so
 * the view stays within its movable range.
 */
package com.youku.meidian.activity;

import android.view.ScaleGestureDetector;

final class CropVideoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// Dividing by the factor makes spreading fingers, with a factor above 1, lower scale and
		// enlarge the view. Example: scale 2 and factor 1.25 give 1.6.
		owner.activity.scale = owner.activity.scale / detector.getScaleFactor();
		if (owner.activity.scale > owner.activity.minScale) {
			owner.activity.scale = owner.activity.minScale;
		}
		if (owner.activity.scale < 1.0f) {
			owner.activity.scale = owner.activity.minScale < 1.0f ? owner.activity.minScale
					: 1.0f;
		}
		// Example: video 1280 wide, scale 1.6 and baseScale 1.5 give a width of 1200.
		owner.activity.layoutParams.width = (int) (owner.activity.videoWidth
				/ owner.activity.scale * owner.activity.baseScale);
		owner.activity.layoutParams.height = (int) (owner.activity.videoHeight
				/ owner.activity.scale * owner.activity.baseScale);
		// The lower bound is applied first and 0 second, so a view narrower than the container
		// ends at margin 0, the reverse of the drag handler's order.
		if (owner.activity.layoutParams.leftMargin < owner.activity.container
				.getWidth() - owner.activity.layoutParams.width) {
			owner.activity.layoutParams.leftMargin = owner.activity.container
					.getWidth() - owner.activity.layoutParams.width;
		}
		if (owner.activity.layoutParams.leftMargin > 0) {
			owner.activity.layoutParams.leftMargin = 0;
		}
		if (owner.activity.layoutParams.topMargin < owner.activity.container
				.getHeight() - owner.activity.layoutParams.height) {
			owner.activity.layoutParams.topMargin = owner.activity.container
					.getHeight() - owner.activity.layoutParams.height;
		}
		if (owner.activity.layoutParams.topMargin > 0) {
			owner.activity.layoutParams.topMargin = 0;
		}
		owner.activity.videoView.setLayoutParams(owner.activity.layoutParams);
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
		// nothing to do here
	}

	final CropVideoTouchListener owner;

	CropVideoScaleListener(CropVideoTouchListener cropvideotouchlistener) {
		this.owner = cropvideotouchlistener;
	}
}
