package com.youku.meidian.activity;

import android.view.View;

/**
 * Click handler that calls onSecondClick.
 */
final class CropVideoSecondClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		since.onSecondClick();
	}

	final CropVideoActivity_ since;

	CropVideoSecondClickListener(CropVideoActivity_ cropvideoactivity_) {
		this.since = cropvideoactivity_;
	}
}
