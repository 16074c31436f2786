/*
 * On pull-to-refresh, hides the no-more footer and runs LoadMessagesTask, which reloads the first
 * page and ends the refresh.
 */
package com.youku.meidian.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MessageListFragment	owner;

    RefreshListener(MessageListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        owner.listView.hideNoMoreFooter();
        new LoadMessagesTask(owner).execute();
    }
}
