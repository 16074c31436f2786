/*
 * Click handler that hands each confirm click straight to the crop activity's saveCrop method,
 * doing nothing else itself.
 */
package com.youku.meidian.activity;

import android.view.View;

final class CropImageConfirmListener implements
		android.view.View.OnClickListener {

	final ActivityCropImage activity;

	CropImageConfirmListener(ActivityCropImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveCrop();
	}

}
