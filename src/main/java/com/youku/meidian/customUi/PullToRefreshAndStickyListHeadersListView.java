package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.b_2;
import com.handmark.pulltorefresh.library.i;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.p;
import com.handmark.pulltorefresh.library.r;
import com.youku.meidian.R;
import com.youku.meidian.customUi.stickylistheaders.StickyListHeadersListView;

/**
 * Adds loading layouts inside the list itself as well as the base class layouts, so a loading row
 * can scroll with the content.
 */
public class PullToRefreshAndStickyListHeadersListView extends PullToRefreshAndStickyBase {

    private com.handmark.pulltorefresh.library.a.f headerLayout;
    private com.handmark.pulltorefresh.library.a.f footerLayout;

    private boolean showLoadingViews;

    FrameLayout footerWrapper;

    public PullToRefreshAndStickyListHeadersListView(Context context) {
        super(context);
    }

    public PullToRefreshAndStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAndStickyListHeadersListView(Context context, j mode) {
        super(context, mode);
    }

    public PullToRefreshAndStickyListHeadersListView(Context context, j mode, i animStyle) {
        super(context, mode, animStyle);
    }


    @Override
    public final p getPullToRefreshScrollDirection() {
        return p.VERTICAL;
    }

    @Override
    protected final View a(Context context, AttributeSet attrs) {
        StickyListHeadersListView lv;
        // Chooses the list variant by platform level. Both variants receive this view.
        if (Build.VERSION.SDK_INT >= 9) {
            lv = new StickyListHeadersListViewApi9(this, context, attrs);
        } else {
            lv = new StickyListHeadersListViewLegacy(this, context, attrs);
        }
        // The wrapped list carries android.R.id.list
        lv.getWrappedList().setId(android.R.id.list);
        // The outer sticky view gets its own id, separate from the inner list.
        lv.setId(R.id.phlv_pull_refresh_pinnedsection_listview);
        return lv;
    }


    @Override
    protected final b_2 a(boolean headerVisible, boolean footerVisible) {

        final b_2 addTo = super.a(headerVisible, footerVisible);

        // The list-side layouts are added only when they were created in a(TypedArray), and only
        // where mode.c() or mode.d() allows.
        if (showLoadingViews) {

            final j mode = getMode();

            if (headerVisible && mode.c()) {
                addTo.a(headerLayout);
            }

            if (footerVisible && mode.d()) {
                addTo.a(footerLayout);
            }
        }

        return addTo;
    }

    @Override
    protected final void a(TypedArray attrs) {
        super.a(attrs);

        // Attribute 14 defaults to true. When it is false, no list-side layouts are created and
        // every override here defers to super.
        this.showLoadingViews = attrs.getBoolean(14, true);

        if (showLoadingViews) {

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            // Both layouts start GONE and become visible only when a refresh runs. The header
            // frame is added to the list as a header view.
            headerLayout = a(getContext(), j.PULL_FROM_START, attrs);
            headerLayout.setVisibility(View.GONE);
            frame.addView(headerLayout, lp);
            getRefreshableView().addHeaderView(frame);

            footerWrapper = new FrameLayout(getContext());
            footerLayout = a(getContext(), j.PULL_FROM_END, attrs);
            footerLayout.setVisibility(View.GONE);
            footerWrapper.addView(footerLayout, lp);

            // Enable scrolling while refreshing unless the attribute is set
            if (!attrs.hasValue(13)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    @Override
    protected final void a(boolean doScroll) {
        ListAdapter adapter = getRefreshableView().getAdapter();

        // Plain base behaviour applies when the list-side views are off, not shown while
        // refreshing, or there are no rows.
        if (!showLoadingViews || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
            super.a(doScroll);
            return;
        }

        // false keeps the base class from scrolling. The scrolling is done below in the list's own
        // terms.
        super.a(false);

        final com.handmark.pulltorefresh.library.a.f originalLoadingLayout, listViewLoadingLayout, oppositeLoadingLayout;
        final int selection, scrollToY;

        switch (getCurrentMode()) {
            // MANUAL_REFRESH_ONLY is handled like PULL_FROM_END and uses the footer side.
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                oppositeLoadingLayout = headerLayout;
                selection = getRefreshableView().getCount() - 1;
                // Example: scrollY 0 and a footer size of 120 give -120. For the header side, a
                // size of 120 gives +120.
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

        originalLoadingLayout.i();
        originalLoadingLayout.e();

        // Hide the opposite ListView loading view and show this one
        oppositeLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.g();

        // The header scroll is set before the selection. Both happen between l() and m().
        if (doScroll) {
            l();

            // Scroll so the View is at the same Y as the ListView header/footer
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            getRefreshableView().setSelection(selection);

            m();
        }
    }

    @Override
    protected final void c() {
        // Without list-side layouts, there is nothing here to hide.
        if (!showLoadingViews) {
            super.c();
            return;
        }

        final com.handmark.pulltorefresh.library.a.f originalLoadingLayout, listViewLoadingLayout;
        final int selection, scrollToHeight;
        final boolean scrollLvToEdge;

        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                selection = getRefreshableView().getCount() - 1;
                scrollToHeight = getFooterSize();
                // The list is moved only when it is already within one row of the edge. Example:
                // 30 rows, selection 29, last visible 28 gives true.
                scrollLvToEdge = Math.abs(getRefreshableView().getLastVisiblePosition() - selection) <= 1;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                scrollToHeight = -getHeaderSize();
                selection = 0;
                scrollLvToEdge = Math.abs(getRefreshableView().getFirstVisiblePosition() - selection) <= 1;
                break;
        }

        // If the ListView loading layout is showing, hide it again
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

            originalLoadingLayout.j();
            listViewLoadingLayout.setVisibility(View.GONE);

            // Scroll the ListView to the edge position and restore the header scroll
            if (scrollLvToEdge && getState() != r.MANUAL_REFRESHING) {
                getRefreshableView().setSelection(selection);
                setHeaderScroll(scrollToHeight);
            }
        }

        // Finally, call up to super
        super.c();
    }

}
