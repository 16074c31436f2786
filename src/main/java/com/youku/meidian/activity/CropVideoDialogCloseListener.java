/*
 * Dialog button handler that finishes the owning crop video activity for any button; the dialog
 * and which arguments are ignored.
 */
package com.youku.meidian.activity;

import android.content.DialogInterface;

final class CropVideoDialogCloseListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}

	final CropVideoActivity owner;

	CropVideoDialogCloseListener(CropVideoActivity cropvideoactivity1) {
		this.owner = cropvideoactivity1;
	}
}
