/*
 * Hosts an ExpandableStickyListHeadersListView inside the pull-to-refresh framework. Each
 * constructor makes this object the inner list's scroll listener, so onScroll and
 * onScrollStateChanged see each scroll event first: they note whether the list end is near, call
 * the last-item listener once scrolling goes idle there, and then forward the event to the
 * external listener. isReadyForPullStart and isReadyForPullEnd tell the base class when the list
 * sits at its top or bottom edge. setEmptyView moves a view into the refreshable wrapper, and
 * setAdapter attaches an AdapterDataObserver to the new adapter.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;
import com.youku.meidian.customUi.stickylistheaders.StickyHeaderAdapter;

public abstract class PullToRefreshAndStickyHeadersBase extends PullToRefreshBase<ExpandableStickyListHeadersListView> implements AbsListView.OnScrollListener {
    private boolean showIndicator;
    private AbsListView.OnScrollListener externalScrollListener;
    /**
     * Updated only while a last-item listener is set, so it can hold a value from before the
     * listener was set.
     */
    private boolean reachedEnd;
    /**
     * True by default, which leaves the empty view moving with this layout's scroll.
     */
    private boolean scrollEmptyView = true;
    private OnLastItemVisibleListener lastItemListener;

    public PullToRefreshAndStickyHeadersBase(Context paramContext) {
        super(paramContext);
        ((ExpandableStickyListHeadersListView) this.getRefreshableView()).setOnScrollListener(this);
    }

    public PullToRefreshAndStickyHeadersBase(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        ((ExpandableStickyListHeadersListView) this.getRefreshableView()).setOnScrollListener(this);
    }


    public PullToRefreshAndStickyHeadersBase(Context paramContext, Mode paramMode) {
        super(paramContext, paramMode);
        ((ExpandableStickyListHeadersListView) this.getRefreshableView()).setOnScrollListener(this);
    }

    public PullToRefreshAndStickyHeadersBase(Context paramContext, Mode paramMode, AnimationStyle paramAnimStyle) {
        super(paramContext, paramMode, paramAnimStyle);
        ((ExpandableStickyListHeadersListView) this.getRefreshableView()).setOnScrollListener(this);
    }

    private boolean getShowIndicatorInternal() {
        return this.showIndicator && isPullToRefreshEnabled();
    }

    /**
     * These overrides only delegate to the base; the final ones keep subclasses from changing
     * those steps.
     */
    @Override
    protected final void onPullToRefresh() {
        super.onPullToRefresh();
    }

    @Override
    protected void handleStyledAttributes(TypedArray paramTypedArray) {
        // When the attribute is absent, the indicator shows only if overscroll-to-refresh is off.
        this.showIndicator = paramTypedArray.getBoolean(com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrShowIndicator, !isPullToRefreshOverScrollEnabled());
    }

    @Override
    protected void onRefreshing(boolean paramBoolean) {
        super.onRefreshing(paramBoolean);
    }

    @Override
    protected final void onReleaseToRefresh() {
        super.onReleaseToRefresh();
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected final boolean isReadyForPullStart() {
        Adapter adapter = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getAdapter();

        // A missing or empty adapter counts as being at the top, so a pull can start on an empty
        // list.
        if ((adapter == null) || (adapter.isEmpty())) {
            return true;
        }

        // Positions 0 and 1 both qualify; then the first child's top must not be above the wrapped
        // list's top. Example: child top 0 and list top 0 gives true; child top -30 gives false.
        if (((ExpandableStickyListHeadersListView) this.getRefreshableView()).getFirstVisiblePosition() <= 1) {
            View localView = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getWrappedList().getChildAt(0);
            // With no child laid out yet, the check falls through to false.
            if (localView != null) {
                return localView.getTop() >= ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getWrappedList().getTop();
            }
        }
        return false;
    }

    @Override
    protected final boolean isReadyForPullEnd() {
        // Mirror of isReadyForPullStart() for the bottom. Example: with 20 items, lastItemPosition is 19, so a last
        // visible position of 18 or 19 goes on to the pixel check.
        Adapter adapter = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getAdapter();
        if ((adapter == null) || (adapter.isEmpty())) {
            return true;
        }
        int lastItemPosition = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getCount() - 1;
        int lastVisiblePosition = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getLastVisiblePosition();

        if (lastVisiblePosition >= (lastItemPosition - 1)) {
            int firstVisiblePosition = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getWrappedList().getFirstVisiblePosition();

            // The child index is relative to the first visible row. Example: first visible 12 and
            // last visible 19 give child 7.
            View localView = ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getWrappedList().getChildAt(lastVisiblePosition - firstVisiblePosition);

            if (localView != null) {
                // True only when that child's bottom is not below the wrapped list's bottom.
                return localView.getBottom() <= ((ExpandableStickyListHeadersListView) this.getRefreshableView()).getWrappedList().getBottom();
            }
        }
        return false;
    }

    @Override
    protected final void updateUIForMode() {
        super.updateUIForMode();
    }

    public boolean getShowIndicator() {
        return this.showIndicator;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (this.lastItemListener != null) {
            // Track whether the last item has scrolled into view
            this.reachedEnd = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }

        // Finally call OnScrollListener if we have one
        if (this.externalScrollListener != null) {
            this.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // When scrollEmptyView is false, the negated scroll offset is applied to the empty view's
        // content.
        if (emptyView != null && !scrollEmptyView) {
            emptyView.scrollTo(-l, -t);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Calls the listener only once scrolling stops, and again on each later idle stop near the
        // end.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.lastItemListener != null && this.reachedEnd) {
            this.lastItemListener.onLastItemVisible();
        }

        if (this.externalScrollListener != null) {
            this.externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(StickyHeaderAdapter adapter) {
        ((ExpandableStickyListHeadersListView) this.getRefreshableView()).setAdapter(adapter);
        // The observer is attached only if the list reports a non-null adapter after setting it;
        // the cast relies on the expandable list being a StickyListHeadersListView.
        if (((ExpandableStickyListHeadersListView) this.getRefreshableView()).getAdapter() != null) {
            ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) this.getRefreshableView()).getAdapter().registerDataSetObserver(new AdapterDataObserver(this));
        }

    }

    /**
     * The view shown when the adapter is empty
     */
    View emptyView;

    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        if (null != newEmptyView) {

            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // A view can have only one parent, so it is detached first or addView would throw.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            // We need to convert any LayoutParams so that it works in our
            // FrameLayout
            FrameLayout.LayoutParams lp = null;
            ViewGroup.LayoutParams viewGroupLp = newEmptyView.getLayoutParams();
            if (viewGroupLp != null) {
                // Sizes and margins are copied; a LinearLayout gravity is kept and any other
                // layout params get CENTER.
                lp = new FrameLayout.LayoutParams(viewGroupLp);
                if (viewGroupLp instanceof LinearLayout.LayoutParams) {
                    lp.gravity = ((LinearLayout.LayoutParams) viewGroupLp).gravity;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
            }

            if (lp != null) {
                refreshableViewWrapper.addView(newEmptyView, lp);
            } else {
                // With no layout params, the wrapper's defaults apply.
                refreshableViewWrapper.addView(newEmptyView);
            }
        }

        if (null != newEmptyView) {
            // Added hidden; nothing in this method makes it visible.
            newEmptyView.setVisibility(View.INVISIBLE);
        }

        // A null argument clears the field but leaves an earlier empty view in the wrapper.
        this.emptyView = newEmptyView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ExpandableStickyListHeadersListView) this.getRefreshableView()).setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemListener = listener;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.externalScrollListener = listener;
    }


    /**
     * Passing false makes onScrollChanged offset the empty view against this layout's scroll.
     */
    public final void setScrollEmptyView(boolean doScroll) {
        this.scrollEmptyView = doScroll;
    }

    public void setShowIndicator(boolean show) {
        this.showIndicator = show;
    }

}
