package com.youku.meidian.customUi.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * The expandable sticky-headers list of se.emilsjolander with a load-more footer, taking the
 * project's header click and animation listeners.
 */
public class ExpandableStickyListHeadersListView extends se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView {

    private final LoadMoreFooter loadMore = new LoadMoreFooter(this);

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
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

    public void setAnimExecutor(final AnimationExecutor executor) {
        super.setAnimExecutor(new IAnimationExecutor() {
            @Override
            public void executeAnim(View target, int animType) {
                executor.onVisibilityChange(target, animType);
            }
        });
    }

    public void setOnHeaderClickListener(final com.youku.meidian.customUi.stickylistheaders.OnHeaderClickListener listener) {
        super.setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(se.emilsjolander.stickylistheaders.StickyListHeadersListView list, View header,
                    int itemPosition, long headerId, boolean currentlySticky) {
                listener.onHeaderClick(header, headerId);
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMore.loadMoreListener = listener;
    }

    public void setLoadMoreOffset(int offset) {
        loadMore.offset = offset;
    }

    /**
     * Shows the loading footer; no more load is asked for until hideLoadingMore or resetLoadMore.
     */
    public void showLoadingMore() {
        loadMore.showLoading();
    }

    public void hideLoadingMore() {
        loadMore.hideLoading();
    }

    public void showNoMore() {
        loadMore.showEnd();
    }

    /**
     * Drops both footers, for a list that starts over with other rows.
     */
    public void resetLoadMore() {
        loadMore.reset();
    }
}
