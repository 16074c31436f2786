package com.youku.meidian.customUi;

import android.widget.AbsListView;

/**
 * Hands the list's scrolling to its custom listener, and asks for more once a longer list is
 * scrolled within loadMoreOffset rows of its end (one request until onLoadComplete).
 */
final class InternalScrollListener implements AbsListView.OnScrollListener {
    final PullAndLoadListView listView;

    InternalScrollListener(PullAndLoadListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.customScrollListener != null) {
            listView.customScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.firstVisibleItem = firstVisibleItem;
        if (listView.customScrollListener != null) {
            listView.customScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (!listView.loading && totalItemCount > visibleItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount - listView.loadMoreOffset) {
            listView.startLoadMore();
            listView.loadMore();
        }
    }
}
