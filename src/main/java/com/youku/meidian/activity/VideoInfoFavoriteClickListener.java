package com.youku.meidian.activity;

import android.view.View;

final class VideoInfoFavoriteClickListener implements android.view.View.OnClickListener {
	final VideoInfoFragmentActivity activity;

	VideoInfoFavoriteClickListener(
			VideoInfoFragmentActivity videoInfoFragmentActivity) {
		this.activity = videoInfoFragmentActivity;
	}

	@Override
	public final void onClick(View view) {
		// Favorite button handler. Toggling admire is done by the activity.
		VideoInfoFragmentActivity.toggleAdmire(activity);
	}
}
