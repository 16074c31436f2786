/*
 * Connects the pull-to-refresh widget to a FindFriendFragment, so each refresh callback runs the
 * reload on the fragment it was built with.
 */
package com.youku.meidian.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull-to-refresh reloads the list through loadFriends.
 */
final class FindFriendRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final FindFriendFragment fragment;

    FindFriendRefreshListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.fragment.loadFriends();
    }
}
