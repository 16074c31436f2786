/*
 * Handles a pull-to-refresh gesture by resetting the fragment's current player, then executing a
 * new InitLoadTask for the same fragment.
 */
package com.youku.meidian.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final MediaListFragment fragment;

	PullRefreshListener(MediaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onRefresh(PullToRefreshBase refreshView) {
		fragment.releaseVideo();
		new InitLoadTask(fragment, (byte) 0).execute();
	}
}
