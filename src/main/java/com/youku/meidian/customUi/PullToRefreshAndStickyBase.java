/*
 * Wraps a StickyListHeadersListView in the pull-to-refresh base class and listens to the list's
 * scrolling itself. Each constructor registers this object as the list's scroll listener. onScroll
 * records whether the end of the list is in view, and onScrollStateChanged fires the last-item
 * callback once scrolling goes idle; both then forward to an outside listener stored by
 * setOnScrollListener. isReadyForPullStart and isReadyForPullEnd tell the base class when the list
 * rests at its top or bottom edge. setEmptyView places an empty view in the refreshable view's
 * wrapper frame, and onScrollChanged can shift that view's contents against the pull offset.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersAdapter;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;

public abstract class PullToRefreshAndStickyBase extends PullToRefreshBase<StickyListHeadersListView> implements
        AbsListView.OnScrollListener {
    /**
     * Receives every scroll callback after the internal handling in onScroll and
     * onScrollStateChanged; may be null.
     */
    private AbsListView.OnScrollListener externalScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    /**
     * Set by onScroll only while onLastItemVisibleListener is non-null, and read when scrolling
     * turns idle.
     */
    private boolean isLastItemVisible;

    private boolean showIndicator;
    /**
     * Defaults to true, which makes onScrollChanged leave the empty view alone.
     */
    private boolean scrollEmptyView = true;

    /**
     * Last view passed to setEmptyView, or null.
     */
    View emptyView;

    /**
     * Every constructor registers this object as the list's scroll listener. The public
     * setOnScrollListener below only stores an extra listener, so this registration stays and
     * last-item tracking keeps working.
     */
    public PullToRefreshAndStickyBase(Context context) {
        super(context);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAndStickyBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAndStickyBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAndStickyBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    /**
     * True only when the flag is set and isPullToRefreshEnabled() also holds.
     */
    private boolean getShowIndicatorInternal() {
        return this.showIndicator && isPullToRefreshEnabled();
    }

    /**
     * Final and only delegating, so subclasses cannot change how the base class handles this step.
     */
    @Override
    protected final void onPullToRefresh() {
        super.onPullToRefresh();
    }

    @Override
    protected void handleStyledAttributes(TypedArray attrs) {
        // When ptrShowIndicator is absent, the default is the negation of isPullToRefreshOverScrollEnabled().
        this.showIndicator = attrs.getBoolean(com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrShowIndicator, !isPullToRefreshOverScrollEnabled());
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
    }

    @Override
    protected final void onReleaseToRefresh() {
        super.onReleaseToRefresh();
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    /**
     * A missing or empty adapter counts as ready, so a pull works on an empty list. Otherwise the
     * first visible position may be 0 or 1, and the first child's top must not be above the
     * wrapped list's top; for example, a top of 0 against 0 is ready, and -12 is not.
     */
    @Override
    protected final boolean isReadyForPullStart() {
        Adapter adapter = getRefreshableView().getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            if (getRefreshableView().getFirstVisiblePosition() <= 1) {
                View firstVisibleChild = getRefreshableView().getWrappedList().getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= getRefreshableView().getWrappedList().getTop();
                }
            }
        }

        return false;
    }

    /**
     * Also ready when there is no adapter or the adapter is empty. Example: 20 items give a last
     * position of 19, and a last visible position of 18 passes the slack check. With the wrapped
     * list's first visible position at 12, the child index is 6, and that child's bottom must not
     * pass the list's bottom.
     */
    @Override
    protected final boolean isReadyForPullEnd() {
        Adapter adapter = getRefreshableView().getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            int lastItemPosition = getRefreshableView().getCount() - 1;
            int lastVisiblePosition = getRefreshableView().getLastVisiblePosition();

            // Allow one position of slack and rely on the inner condition
            // which checks getBottom().
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // Converts an adapter position into an index among the currently attached child
                // views.
                final int childIndex = lastVisiblePosition - getRefreshableView().getWrappedList().getFirstVisiblePosition();
                final View lastVisibleChild = getRefreshableView().getWrappedList().getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= getRefreshableView().getWrappedList().getBottom();
                }
            }
        }

        return false;
    }

    @Override
    protected final void updateUIForMode() {
        super.updateUIForMode();
    }

    public boolean getShowIndicator() {
        return showIndicator;
    }

    /**
     * One item of slack: first 15 plus 4 visible gives 19, which reaches total 20 minus 1, so the
     * flag is true. A total of 0 always gives false.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != onLastItemVisibleListener) {
            // detect if last item is visible
            isLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }

        if (null != externalScrollListener) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * While scrollEmptyView is false, the empty view's contents move by the negative of this
     * view's scroll. A pull to t = -80 scrolls them to 80, which cancels the movement.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != emptyView && !scrollEmptyView) {
            emptyView.scrollTo(-l, -t);
        }
    }

    /**
     * The callback fires only on the change to idle, using the flag from the most recent onScroll,
     * and it fires again on every later idle while the end stays in view.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == state) {
            if (null != onLastItemVisibleListener && isLastItemVisible) {
                // Notify the listener that the end of the list was reached.
                OnLastItemVisibleListener listener = onLastItemVisibleListener;
                listener.onLastItemVisible();
            }
        }

        if (null != externalScrollListener) {
            externalScrollListener.onScrollStateChanged(view, state);
        }
    }

    /**
     * After handing the adapter to the sticky list, registers a new AdapterDataSetObserver on
     * whatever adapter the list reports back. Each call adds another observer, and nothing is
     * registered when that adapter is null.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
        if (getRefreshableView().getAdapter() != null) {
            getRefreshableView().getAdapter().registerDataSetObserver(new AdapterDataSetObserver(this));
        }
    }

    /**
     * A null argument adds nothing and clears emptyView. An earlier empty view is not removed from
     * the wrapper here.
     */
    public final void setEmptyView(View newEmptyView) {
        final FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        if (null != newEmptyView) {
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // Detaches the view first, because a view with a parent cannot be added to another
            // ViewGroup.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            // Copies width and height into FrameLayout params. Gravity is kept from LinearLayout
            // params and otherwise set to CENTER. A view without params is added with the
            // wrapper's defaults.
            FrameLayout.LayoutParams lp = null;
            final ViewGroup.LayoutParams attredLP = newEmptyView.getLayoutParams();
            if (null != attredLP) {
                lp = new FrameLayout.LayoutParams(attredLP);
                if (attredLP instanceof LinearLayout.LayoutParams) {
                    lp.gravity = ((LinearLayout.LayoutParams) attredLP).gravity;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
            }
            if (null != lp) {
                refreshableViewWrapper.addView(newEmptyView, lp);
            } else {
                refreshableViewWrapper.addView(newEmptyView);
            }
        }

        // We need to hide the Empty View
        if (null != newEmptyView) {
            newEmptyView.setVisibility(View.INVISIBLE);
        }

        this.emptyView = newEmptyView;

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Stored only. Detection starts with the next onScroll, and null turns it off.
     */
    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * Replaces any earlier outside listener, which is then no longer called.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    /**
     * Takes effect on the next onScrollChanged.
     */
    public final void setScrollEmptyView(boolean doScroll) {
        scrollEmptyView = doScroll;
    }

    /**
     * Only sets the flag; getShowIndicatorInternal still requires pull-to-refresh to be enabled.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

}
