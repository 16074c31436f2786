package com.youku.meidian.activity;

import android.view.View;

/**
 * Runnable that calls runSetViewVisibility with the given view and int when run.
 */
final class CropVideoTipRunnable implements Runnable {
	@Override
	public final void run() {
		CropVideoActivity_.runSetViewVisibility(owner, tip, tipView);
	}

	final CropVideoActivity_ owner;
	final View tip;
	final int tipView;

	CropVideoTipRunnable(CropVideoActivity_ cropvideoactivity_, View view, int i1) {
		this.owner = cropvideoactivity_;
		this.tip = view;
		this.tipView = i1;
	}
}
