/*
 * Click handler that passes each click on its view to the owner activity's onSecondClick method.
 */
package com.youku.meidian.activity;

import android.view.View;

final class CropVideoSecondClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		owner.onSecondClick();
	}

	final CropVideoActivity_ owner;

	CropVideoSecondClickListener(CropVideoActivity_ cropvideoactivity_) {
		this.owner = cropvideoactivity_;
	}
}
