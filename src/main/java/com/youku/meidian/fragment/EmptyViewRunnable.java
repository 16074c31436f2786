/*
 * Shows the friend list with no empty view when contacts have not been uploaded. It ends any
 * pull-to-refresh and makes the container visible.
 */
package com.youku.meidian.fragment;

import android.view.View;

/**
 * Posted through getView(), so it runs in the view's message queue.
 */
final class EmptyViewRunnable implements Runnable {

    final FriendRefreshRunnable outer;

    EmptyViewRunnable(FriendRefreshRunnable friendRefreshRunnable) {
        this.outer = friendRefreshRunnable;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshLayout.setEmptyView(null);
        this.outer.fragment.refreshLayout.setVisibility(View.VISIBLE);
        this.outer.fragment.refreshLayout.onRefreshComplete();
        this.outer.fragment.container.setVisibility(View.VISIBLE);
        // The loading view is hidden only during the first load; isLoading itself is left set
        // here.
        if (this.outer.fragment.isLoading) {
            this.outer.fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
