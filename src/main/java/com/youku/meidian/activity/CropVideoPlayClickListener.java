package com.youku.meidian.activity;

import android.view.View;

/**
 * Play button click that calls playOrPause.
 */
final class CropVideoPlayClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		since.playOrPause();
	}

	final CropVideoActivity_ since;

	CropVideoPlayClickListener(CropVideoActivity_ cropvideoactivity_) {
		this.since = cropvideoactivity_;
	}
}
