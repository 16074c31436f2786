/*
 * Extends the pull-to-refresh list with load-more support. init installs an
 * InternalScrollListener, given this view, on the inner ListView, and setOnLoadMoreListener stores
 * the callback and inflates the loading and no-more footer views. A load is marked with
 * startLoadMore, can show the loading footer, and ends with onLoadComplete, which clears the flag
 * and takes that footer off. loadMore only forwards to the listener, and the offset, auto-play and
 * custom scroll values are only stored here.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youku.meidian.R;

public class PullAndLoadListView extends PullToRefreshListView {

    private static final String TAG = PullAndLoadListView.class.getSimpleName();

    boolean loading = false;
    int loadMoreOffset;
    int firstVisibleItem;
    private boolean autoVideoPlay = false;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init installs it.
     */
    AbsListView.OnScrollListener internalScrollListener = new InternalScrollListener(this);

    private boolean footerAdded = false;
    AbsListView.OnScrollListener customScrollListener;
    LoadMoreListener loadMoreListener;
    private View loadingFooter;
    private View noMoreFooter;
    private Context context;

    public PullAndLoadListView(Context context) {
        super(context);
        this.init(context);
        this.context = context;
    }

    public PullAndLoadListView(Context context, AttributeSet inAttrs) {
        super(context, inAttrs);
        this.init(context);
        this.context = context;

    }


    public PullAndLoadListView(Context context, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode) {
        super(context, mode);
        this.init(context);
        this.context = context;
    }

    public PullAndLoadListView(Context context, com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode, com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        this.init(context);
        this.context = context;
    }

    private void init(Context context) {
        this.loadMoreOffset = 0;

        ((ListView) this.getRefreshableView()).setOnScrollListener(this.internalScrollListener);
        this.context = context;
    }

    public final void loadMore() {
        if (this.loadMoreListener != null) {
            this.loadMoreListener.onLoadMore();
        }
    }

    /** Marks a load as running until onLoadComplete. */
    public final void startLoadMore() {
        this.loading = true;
    }

    /**
     * getFooterViewsCount also counts the no-more footer, so the count only tells that some footer
     * is present, not that it is the loading one.
     */
    public final void onLoadComplete() {
        this.loading = false;
        if (((ListView) this.getRefreshableView()).getFooterViewsCount() > 0) {
            ((ListView) this.getRefreshableView()).removeFooterView(this.loadingFooter);
        }
    }


    /**
     * The footer views exist only after setOnLoadMoreListener, so it must be called first.
     */
    public final void showLoadingFooter() {
        ((ListView) this.getRefreshableView()).addFooterView(this.loadingFooter);
    }

    public final void hideLoadingFooter() {
        ((ListView) this.getRefreshableView()).removeFooterView(this.loadingFooter);
    }

    /**
     * footerAdded keeps a second call from adding the same view twice; hideNoMoreFooter resets it
     * so the footer can be shown again.
     */
    public final void showNoMoreFooter() {
        if (!this.footerAdded) {
            ((ListView) this.getRefreshableView()).addFooterView(this.noMoreFooter);
            this.footerAdded = true;
        }
    }

    public final void hideNoMoreFooter() {
        ((ListView) this.getRefreshableView()).removeFooterView(this.noMoreFooter);
        this.footerAdded = false;
    }

    public void setAutoVideoPlay(boolean autoVideoPlay) {
        this.autoVideoPlay = autoVideoPlay;
    }

    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    public void setOnCustomScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.customScrollListener = onScrollListener;
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
        // Each call inflates new footers, so call it once before showing any footer, as the hide
        // methods remove only the latest views.
        this.loadingFooter = LayoutInflater.from(this.context).inflate(R.layout.list_footer_loading, null);
        this.noMoreFooter = LayoutInflater.from(this.context).inflate(R.layout.list_footer_no_more, null);
    }
}
