/*
 * Click handler that passes each click on its view to the owner activity's playOrPause method.
 */
package com.youku.meidian.activity;

import android.view.View;

final class CropVideoPlayClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		owner.playOrPause();
	}

	final CropVideoActivity_ owner;

	CropVideoPlayClickListener(CropVideoActivity_ cropvideoactivity_) {
		this.owner = cropvideoactivity_;
	}
}
