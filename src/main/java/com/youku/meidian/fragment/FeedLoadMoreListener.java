package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.api.RequestParams;

final class FeedLoadMoreListener implements com.youku.meidian.customUi.LoadMoreListener {

	final MediaListFragment fragment;

	FeedLoadMoreListener(MediaListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Asks for the page before lastId only when loadComplete is false, the network is up and no refresh
	 * is running. Otherwise it shows the no-more footer, or hides it during a refresh.
	 */
	@Override public final void onLoadMore() {
		if (!fragment.loadComplete && MDApplication.networkConnected && !fragment.refreshing) {
			fragment.pullListView.hideNoMoreFooter();
			fragment.pullListView.showLoadingFooter();
			fragment.beforeId = String.valueOf(fragment.lastId);
			RequestParams params = fragment.buildRequestParams();
			params.putString("before", fragment.beforeId);
			fragment.sendRequest(params);
		} else {
			if (fragment.refreshing) {
				fragment.pullListView.hideNoMoreFooter();
			} else {
				fragment.pullListView.showNoMoreFooter();
			}
		}
	}
}
