/*
 * Bridges the refresh callback of the sticky list headers view to the static
 * VideoInfoFragmentActivity.refreshContent, passing the activity along.
 */
package com.youku.meidian.activity;

import com.youku.meidian.customUi.stickylistheaders.OnRefreshListener;

final class VideoInfoRefreshListener implements OnRefreshListener {
	final VideoInfoFragmentActivity activity;

	VideoInfoRefreshListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
		this.activity = videoInfoFragmentActivity;
	}

	@Override
	public final void onRefresh() {
		VideoInfoFragmentActivity.refreshContent(activity);
	}
}
