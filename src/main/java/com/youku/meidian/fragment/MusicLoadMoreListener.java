/*
 * Connects the list view's load-more gesture to MusicListFragment.loadMore(), which chooses
 * between a toast, the no-more footer and a request.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.customUi.LoadMoreListener;

final class MusicLoadMoreListener implements LoadMoreListener {
    final MusicListFragment owner;

    MusicLoadMoreListener(MusicListFragment musicListFragment) {
        owner = musicListFragment;
    }

    @Override
    public final void onLoadMore() {
        owner.loadMore();
    }
}
