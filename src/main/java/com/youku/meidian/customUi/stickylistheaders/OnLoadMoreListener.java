package com.youku.meidian.customUi.stickylistheaders;

/**
 * Called when a sticky list is scrolled to within its load-more offset of the last item.
 */
public interface OnLoadMoreListener {

    void onLoadMore(int totalItemsCount);
}
