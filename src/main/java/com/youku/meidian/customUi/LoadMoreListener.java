package com.youku.meidian.customUi;

/**
 * Asked by PullAndLoadListView for the next page when the list nears its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
