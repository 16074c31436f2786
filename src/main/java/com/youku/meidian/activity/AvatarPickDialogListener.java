/*
 * Turns the tapped dialog item into an image source for ProfileEditActivity: index 0 calls
 * ActivityImagePicker.startCapture, index 1 calls startPick, and any other index does nothing.
 */
package com.youku.meidian.activity;

import android.content.DialogInterface;

import com.youku.meidian.util.ActivityImagePicker;

final class AvatarPickDialogListener implements DialogInterface.OnClickListener {
  final ProfileEditActivity activity;

	AvatarPickDialogListener(ProfileEditActivity profileEditActivity) {
	  activity = profileEditActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		switch(i) {
		case 0:
		  ActivityImagePicker.startCapture(activity);
			break;
		case 1:
		  ActivityImagePicker.startPick(activity);
			break;
		}
	}
}
