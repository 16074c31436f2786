package com.youku.meidian.activity;

import android.view.View;

/**
 * Runnable that calls access$1100 with the given view and int when run.
 */
final class CropVideoTipRunnable implements Runnable {
	@Override
	public final void run() {
		CropVideoActivity_.access$1100(since, tip, tipView);
	}

	final CropVideoActivity_ since;
	final View tip;
	final int tipView;

	CropVideoTipRunnable(CropVideoActivity_ cropvideoactivity_, View view, int i1) {
		this.since = cropvideoactivity_;
		this.tip = view;
		this.tipView = i1;
	}
}
