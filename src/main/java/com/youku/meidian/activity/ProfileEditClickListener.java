/*
 * Click handler that hands the whole save step to ProfileEditActivity.saveChanges, passing the
 * activity explicitly.
 */
package com.youku.meidian.activity;

import android.view.View;

final class ProfileEditClickListener implements View.OnClickListener {
	final ProfileEditActivity activity;

	ProfileEditClickListener(ProfileEditActivity profileEditActivity) {
		this.activity = profileEditActivity;
	}

	@Override
	public void onClick(View view) {
		ProfileEditActivity.saveChanges(activity);
	}
}
