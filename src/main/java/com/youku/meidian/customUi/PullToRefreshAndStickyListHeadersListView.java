/*
 * A vertical pull-to-refresh sticky-header list that, besides the base class's own header and
 * footer loading layouts, can build a second pair inside the list. handleStyledAttributes creates
 * them when ptrListViewExtrasEnabled is on: the header one is added as a list header view, and the
 * footer one is kept in footerWrapper. createLoadingLayoutProxy adds them to the proxy next to the
 * base layouts. onRefreshing hides the base layout, shows the in-list one and scrolls so it
 * appears where the base one was; onReset reverses this. createRefreshableView picks an API 9 or
 * legacy sticky list by SDK level.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.youku.meidian.R;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;

public class PullToRefreshAndStickyListHeadersListView extends PullToRefreshAndStickyBase {

    /**
     * In-list counterparts of the base header and footer layouts. Both stay null while
     * showLoadingViews is false, and each is GONE until onRefreshing shows it.
     */
    private com.handmark.pulltorefresh.library.internal.LoadingLayout headerLayout;
    private com.handmark.pulltorefresh.library.internal.LoadingLayout footerLayout;

    /**
     * False until handleStyledAttributes reads the attribute. While false, onRefreshing, onReset
     * and createLoadingLayoutProxy behave as the base class does.
     */
    private boolean showLoadingViews;

    /**
     * Holds footerLayout; it is never added to the list in this class.
     */
    FrameLayout footerWrapper;

    public PullToRefreshAndStickyListHeadersListView(Context context) {
        super(context);
    }

    public PullToRefreshAndStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAndStickyListHeadersListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshAndStickyListHeadersListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }


    /**
     * Final, so the pull always runs vertically, which fits the header and footer edge checks.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected final StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        StickyListHeadersListView lv;
        // SDK 9 and above get the Api9 subclass, and lower levels get the legacy one; both receive
        // this view as their first argument.
        if (Build.VERSION.SDK_INT >= 9) {
            lv = new StickyListHeadersListViewApi9(this, context, attrs);
        } else {
            lv = new StickyListHeadersListViewLegacy(this, context, attrs);
        }
        // The wrapped list carries android.R.id.list
        lv.getWrappedList().setId(android.R.id.list);
        // Gives the outer sticky view its own ID, separate from the inner list's.
        lv.setId(R.id.phlv_pull_refresh_pinnedsection_listview);
        return lv;
    }


    /**
     * If this runs before handleStyledAttributes, showLoadingViews is still false and only the
     * proxy from super is returned. Otherwise the in-list layouts are added beside the base ones,
     * so calls made through the proxy reach both.
     */
    @Override
    protected final LoadingLayoutProxy createLoadingLayoutProxy(boolean headerVisible, boolean footerVisible) {

        final LoadingLayoutProxy addTo = super.createLoadingLayoutProxy(headerVisible, footerVisible);

        // The list-side layouts are added only when they were created in handleStyledAttributes, and only
        // where mode.showHeaderLoadingLayout() or mode.showFooterLoadingLayout() allows.
        if (showLoadingViews) {

            final Mode mode = getMode();

            if (headerVisible && mode.showHeaderLoadingLayout()) {
                addTo.addLayout(headerLayout);
            }

            if (footerVisible && mode.showFooterLoadingLayout()) {
                addTo.addLayout(footerLayout);
            }
        }

        return addTo;
    }

    @Override
    protected final void handleStyledAttributes(TypedArray attrs) {
        // Runs first so that showIndicator is set before the list extras.
        super.handleStyledAttributes(attrs);

        // ptrListViewExtrasEnabled defaults to true. When it is false, no list-side layouts are created and
        // every override here defers to super.
        this.showLoadingViews = attrs.getBoolean(com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);

        if (showLoadingViews) {

            // Full width, height wrapping content, centred horizontally; the same params object is
            // used for both loading layouts.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, attrs);
            headerLayout.setVisibility(View.GONE);
            frame.addView(headerLayout, lp);
            // The header frame becomes list position 0, which is why onRefreshing selects 0 to
            // bring it into view.
            getRefreshableView().addHeaderView(frame);

            footerWrapper = new FrameLayout(getContext());
            footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, attrs);
            footerLayout.setVisibility(View.GONE);
            footerWrapper.addView(footerLayout, lp);

            // Enable scrolling while refreshing unless the attribute is set
            if (!attrs.hasValue(com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                // An explicit attribute value is kept; only a missing one turns scrolling on.
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    /**
     * Refreshing with no adapter, an empty adapter, extras off or show-view-while-refreshing off
     * is left entirely to super. Otherwise super runs with doScroll false, so this method does the
     * scrolling itself.
     */
    @Override
    protected final void onRefreshing(boolean doScroll) {
        ListAdapter adapter = getRefreshableView().getAdapter();

        if (!showLoadingViews || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }

        super.onRefreshing(false);

        final com.handmark.pulltorefresh.library.internal.LoadingLayout originalLoadingLayout, listViewLoadingLayout, oppositeLoadingLayout;
        final int selection, scrollToY;

        // MANUAL_REFRESH_ONLY is handled on the footer side. For a pull from start with scrollY
        // -150 and header size 100, scrollToY is -50; for a pull from end with scrollY 150 and
        // footer size 100, it is 50.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                oppositeLoadingLayout = headerLayout;
                selection = getRefreshableView().getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                oppositeLoadingLayout = footerLayout;
                selection = 0;
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }

        // Resets and hides the base layout, so only the in-list layout shows the refreshing state.
        originalLoadingLayout.reset();
        originalLoadingLayout.hideAllViews();

        // Hide the opposite ListView loading view and show this one
        oppositeLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.refreshing();

        // The header scroll is set before the selection. Both happen between disableLoadingLayoutVisibilityChanges() and smoothScrollTo(0).
        if (doScroll) {
            disableLoadingLayoutVisibilityChanges();

            // Scroll so the View is at the same Y as the ListView header/footer
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            getRefreshableView().setSelection(selection);

            // After the selection has put the in-list layout in place, animates the remaining
            // header offset from scrollToY back to 0.
            smoothScrollTo(0);
        }
    }

    /**
     * Needs getCurrentMode() to still name the refreshing side, so that the layout shown by
     * onRefreshing is the one taken down here.
     */
    @Override
    protected final void onReset() {
        if (!showLoadingViews) {
            super.onReset();
            return;
        }

        final com.handmark.pulltorefresh.library.internal.LoadingLayout originalLoadingLayout, listViewLoadingLayout;
        final int selection, scrollToHeight;
        final boolean scrollLvToEdge;

        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                selection = getRefreshableView().getCount() - 1;
                scrollToHeight = getFooterSize();
                // True when the list is within one position of its edge. Example: 30 items give
                // selection 29, and a last visible position of 28 gives a difference of 1, so it
                // is true.
                scrollLvToEdge = Math.abs(getRefreshableView().getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                // Negative for the header side: the view is offset by the height the hidden
                // in-list header had, so the content below does not jump up.
                scrollToHeight = -getHeaderSize();
                selection = 0;
                scrollLvToEdge = Math.abs(getRefreshableView().getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView loading layout is showing, hide it again
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

            // Restores the base layout's views before hiding the in-list layout, so one of the two
            // is always prepared to show.
            originalLoadingLayout.showInvisibleViews();
            listViewLoadingLayout.setVisibility(View.GONE);

            // Scroll the ListView to the edge position and restore the header scroll
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
                getRefreshableView().setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }

        // Finally, call up to super
        super.onReset();
    }

}
