package com.youku.meidian.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the crop video screen.
 */
final class CropVideoDialogExitListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		since.finish();
	}

	final CropVideoActivity since;

	CropVideoDialogExitListener(CropVideoActivity cropvideoactivity1) {
		this.since = cropvideoactivity1;
	}
}
