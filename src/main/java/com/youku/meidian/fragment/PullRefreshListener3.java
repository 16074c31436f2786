package com.youku.meidian.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.m;

/**
 * A pull-to-refresh reloads the list through loadFriends.
 */
final class PullRefreshListener3 implements m {

    final FindFriendFragment fragment;

    PullRefreshListener3(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        this.fragment.loadFriends();
    }
}
