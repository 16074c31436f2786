package com.youku.meidian.activity;

/**
 * Hides the landscape crop tip (8 is View.GONE).
 */
final class CropVideoHideHorizontalTipTask implements Runnable {
	@Override
	public final void run() {
		owner.activity.tipStub.setVisibility(8);
	}

	final CropVideoSizeListener owner;

	CropVideoHideHorizontalTipTask(CropVideoSizeListener cropvideosizelistener) {
		this.owner = cropvideosizelistener;
	}
}
