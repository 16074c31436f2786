package com.youku.meidian.customUi.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * The sticky-headers list of se.emilsjolander with a load-more footer.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    private final LoadMoreFooter loadMore = new LoadMoreFooter(this);

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(loadMore);
    }

    /**
     * The listener gets every scroll event after the load-more check has seen it.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        loadMore.scrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMore.loadMoreListener = listener;
    }

    public void setLoadMoreOffset(int offset) {
        loadMore.offset = offset;
    }

    /**
     * Shows the loading footer; no more load is asked for until hideLoadMore.
     */
    public void startLoadMore() {
        loadMore.showLoading();
    }

    public void hideLoadMore() {
        loadMore.hideLoading();
    }

    public void showLoadEndFooter() {
        loadMore.showEnd();
    }
}
