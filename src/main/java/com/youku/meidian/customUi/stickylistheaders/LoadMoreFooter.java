package com.youku.meidian.customUi.stickylistheaders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.youku.meidian.R;

/**
 * Load-more state of a sticky list. It is the list's scroll listener, forwards every scroll event
 * to the outside listener, asks for more once the list is scrolled within the offset of its last
 * item, and shows the loading or the "no more" footer.
 */
final class LoadMoreFooter implements AbsListView.OnScrollListener {

    private final se.emilsjolander.stickylistheaders.StickyListHeadersListView list;
    AbsListView.OnScrollListener scrollListener;
    OnLoadMoreListener loadMoreListener;
    int offset;
    private boolean loading;
    private View loadingFooter;
    private View endFooter;

    LoadMoreFooter(se.emilsjolander.stickylistheaders.StickyListHeadersListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With offset 3 and 20 rows, showing row 17 asks for more; not again while loading, nor
        // while every row fits on the screen.
        if (loadMoreListener != null && !loading && totalItemCount > visibleItemCount
                && firstVisibleItem + visibleItemCount + offset >= totalItemCount) {
            loadMoreListener.onLoadMore(totalItemCount);
        }
    }

    void showLoading() {
        loading = true;
        removeFooter(endFooter);
        loadingFooter = addFooter(loadingFooter, R.layout.list_footer_loading);
    }

    void hideLoading() {
        loading = false;
        removeFooter(loadingFooter);
    }

    void showEnd() {
        hideLoading();
        endFooter = addFooter(endFooter, R.layout.list_footer_no_more);
    }

    void reset() {
        hideLoading();
        removeFooter(endFooter);
    }

    private View addFooter(View footer, int layout) {
        if (footer == null) {
            footer = LayoutInflater.from(list.getContext()).inflate(layout, list.getWrappedList(), false);
        }
        // Removed first, so a footer already shown is not added twice.
        list.removeFooterView(footer);
        list.addFooterView(footer, null, false);
        return footer;
    }

    private void removeFooter(View footer) {
        if (footer != null) {
            list.removeFooterView(footer);
        }
    }
}
