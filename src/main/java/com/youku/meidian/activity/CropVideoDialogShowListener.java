/*
 * Click handler that opens a LoginDialog with the fragment tag "dialog" when no account is signed
 * in; with an account present the click does nothing.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.account.LoginDialog;

final class CropVideoDialogShowListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// owner is a CropVideoActivity_, used here through its CropVideoActivity supertype to
		// reach the fragment manager.
		CropVideoActivity activity = owner;
		// Only shown while no account is signed in
		if (!AccountManager.hasAccount()) {
			new LoginDialog().show(activity.getSupportFragmentManager(), "dialog");
		}
	}

	final CropVideoActivity_ owner;

	CropVideoDialogShowListener(CropVideoActivity_ cropvideoactivity_) {
		this.owner = cropvideoactivity_;
	}
}
