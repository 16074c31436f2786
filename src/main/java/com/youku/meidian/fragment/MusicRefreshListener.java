/*
 * Connects the pull-to-refresh gesture to MusicListFragment.refresh().
 */
package com.youku.meidian.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MusicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MusicListFragment owner;

    MusicRefreshListener(MusicListFragment musicListFragment) {
        owner = musicListFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The gesture's source view is ignored; only the owner's state matters.
        owner.refresh();
    }
}
