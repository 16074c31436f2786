/*
 * Runnable posted 3000 ms after the landscape crop tip appears; it hides the tip by setting the
 * shared tipStub view to GONE.
 */
package com.youku.meidian.activity;

import android.view.View;

/**
 * Hides the landscape crop tip.
 */
final class CropVideoHideHorizontalTipTask implements Runnable {
	@Override
	public final void run() {
		owner.activity.tipStub.setVisibility(View.GONE);
	}

	final CropVideoSizeListener owner;

	CropVideoHideHorizontalTipTask(CropVideoSizeListener cropvideosizelistener) {
		this.owner = cropvideosizelistener;
	}
}
