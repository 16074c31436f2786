package com.youku.meidian.activity;

/**
 * Hides the landscape crop tip (8 is View.GONE).
 */
final class CropVideoHideHorizontalTipTask implements Runnable {
	@Override
	public final void run() {
		since.activity.tipStub.setVisibility(8);
	}

	final CropVideoSizeListener since;

	CropVideoHideHorizontalTipTask(CropVideoSizeListener cropvideosizelistener) {
		this.since = cropvideosizelistener;
	}
}
