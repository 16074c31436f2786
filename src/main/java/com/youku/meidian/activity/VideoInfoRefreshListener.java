package com.youku.meidian.activity;

import com.youku.meidian.customUi.stickylistheaders.OnRefreshListener;

final class VideoInfoRefreshListener implements OnRefreshListener {
	final VideoInfoFragmentActivity activity;

	VideoInfoRefreshListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
		this.activity = videoInfoFragmentActivity;
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh hook: reloads the header and the first comment page.
		activity.loadVideoInfo();
	}
}
