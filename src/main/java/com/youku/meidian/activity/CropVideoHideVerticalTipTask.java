/*
 * Runnable posted 3000 ms after the portrait crop tip appears; it hides the tip by setting the
 * shared tipStub view to GONE.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Hides the portrait crop tip.
 */
final class CropVideoHideVerticalTipTask implements Runnable {
	@Override
	public final void run() {
		owner.activity.tipStub.setVisibility(View.GONE);
	}

	final CropVideoSizeListener owner;

	CropVideoHideVerticalTipTask(CropVideoSizeListener cropvideosizelistener) {
		this.owner = cropvideosizelistener;
	}
}
