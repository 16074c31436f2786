/*
 * Click handler holding only its activity; each click calls deleteSelectedComment on
 * VideoInfoFragmentActivity and nothing else.
 */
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
		// Delete button of the delete-comment dialog.
		activity.deleteSelectedComment();
	}
}
