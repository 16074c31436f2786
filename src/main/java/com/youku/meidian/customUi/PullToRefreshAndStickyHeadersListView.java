package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.youku.meidian.R;
import com.youku.meidian.customUi.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * A {@link PullToRefreshAndStickyHeadersBase} that wraps an
 * {@link ExpandableStickyListHeadersListView}.
 * <p/>
 * When sticky headers are enabled, the header loading layout is added to the
 * list as a header view, so it can be shown inside the list while refreshing.
 */
public class PullToRefreshAndStickyHeadersListView extends PullToRefreshAndStickyHeadersBase
 {

	private boolean stickyHeadersEnabled;
	private LoadingLayout headerLayout, footerLayout;

	FrameLayout footerContainer;

	public PullToRefreshAndStickyHeadersListView(Context context) {
		super(context);
	}

	public PullToRefreshAndStickyHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAndStickyHeadersListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAndStickyHeadersListView(Context context, Mode mode, AnimationStyle animationStyle) {
		super(context, mode, animationStyle);
	}


	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final ExpandableStickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableStickyListHeadersListView stickyListViewGingerbread;
		int sdk = Build.VERSION.SDK_INT;
		// API level 9 is Gingerbread; the list subclass is picked by platform level, and both
		// kinds are used through the same ExpandableStickyListHeadersListView type.
		if (sdk >= 9) {
            stickyListViewGingerbread = new StickyListViewGingerbread(this, context, attrs);
        } else {
        	stickyListViewGingerbread = new StickyListViewLegacy(this, context, attrs);
        }
		// The inner list and its wrapper get separate ids, so a lookup by android.R.id.list finds
		// the inner list and not the wrapper.
		stickyListViewGingerbread.getWrappedList().setId(android.R.id.list);
		stickyListViewGingerbread.setId(R.id.stickyheaderlistview);
        return stickyListViewGingerbread;
	}

	@Override
	protected final LoadingLayoutProxy createLoadingLayoutProxy(boolean headerCorrectMode, boolean footerCorrectMode) {
		LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(headerCorrectMode, footerCorrectMode);

		// headerLayout and footerLayout are only created when sticky headers are enabled, so this
		// guard keeps them from being added to the proxy while still null.
		if (stickyHeadersEnabled) {
			Mode mode = getMode();
			if (headerCorrectMode && mode.showHeaderLoadingLayout()) {
				proxy.addLayout(headerLayout);
			}
			if (footerCorrectMode && mode.showFooterLoadingLayout()) {
				proxy.addLayout(footerLayout);
			}
		}

		return proxy;
	}

	@Override
	protected final void handleStyledAttributes(TypedArray attrs) {
		super.handleStyledAttributes(attrs);

		// Get whether Sticky Headers is enabled or not. Default is true
		stickyHeadersEnabled = attrs.getBoolean(com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
		if (stickyHeadersEnabled) {

			// One set of layout params is shared by the header and footer containers: full width,
			// content height, centred horizontally.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			                                                           ViewGroup.LayoutParams.WRAP_CONTENT,
			                                                           Gravity.CENTER_HORIZONTAL);
			
			// The header loading layout is wrapped in a FrameLayout and added as a list header
			// view. It starts GONE, so it takes no space until a refresh shows it.
			FrameLayout temp = new FrameLayout(getContext());
			
			headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START,
			                                                   attrs);
			headerLayout.setVisibility(View.GONE);
			temp.addView(headerLayout, lp);
			getRefreshableView().addHeaderView(temp);
			
			
			footerContainer = new FrameLayout(getContext());
			footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END,
			                                               attrs);
			footerLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLayout, lp);

			// If the value for Scrolling While Refreshing hasn't been
			// explicitly set via XML, enable Scrolling While Refreshing.
			if (!attrs.hasValue(com.handmark.pulltorefresh.library.R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}

		} 
	}

	@Override
	protected final void onRefreshing(boolean doScroll) {
		ListAdapter adapter = getRefreshableView().getAdapter();

		// Falls back to the base behaviour when there is no adapter or no row to scroll to.
		// Without this, the footer selection below would be -1 on an empty list.
		if (!stickyHeadersEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}

		// Call Super, but disable doScroll. We don't want the automatic
		// scrolling to run
		super.onRefreshing(false);
        
       
		final LoadingLayout originalLoadingLayout;
		final LoadingLayout listViewLoadingLayout;
		final LoadingLayout oppositeListViewLoadingLayout;

		final int selection, scrollToY;

		// MANUAL_REFRESH_ONLY is handled like a pull from the end, using the footer side.
		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLayout;
				oppositeListViewLoadingLayout = headerLayout;
				selection = getRefreshableView().getCount() - 1;
				// This offsets by the loading layout size so the in-list copy sits where the
				// original was. With scrollY 0 and footer size 120, the result is -120; for the
				// header, 0 + 120 gives 120.
				scrollToY = getScrollY() - getFooterSize();
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLayout;
				oppositeListViewLoadingLayout = footerLayout;
				selection = 0;
				scrollToY = getScrollY() + getHeaderSize();
				break;
		}

		// Hide our original Loading View
		originalLoadingLayout.reset();
		originalLoadingLayout.hideAllViews();

		// Show the ListView Loading View and set it to refresh.
		oppositeListViewLoadingLayout.setVisibility(View.GONE);
		listViewLoadingLayout.setVisibility(View.VISIBLE);
		listViewLoadingLayout.refreshing();

		if (doScroll) {
			// We need to disable the automatic visibility changes for now
			disableLoadingLayoutVisibilityChanges();

			// Scroll so the View is at the same Y as the ListView header/footer
				setHeaderScroll(scrollToY);

			// Make sure the ListView is scrolled to show the loading header/footer
			getRefreshableView().setSelection(selection);

			smoothScrollTo(0);
		}
	}

	@Override
	protected final void onReset() {
		// With sticky headers off, the in-list layouts don't exist, so only the base reset
		// applies.
		if (!stickyHeadersEnabled) {
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int selection, scrollToY;
		final boolean scrollLvToEdge;

		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLayout;
				selection = getRefreshableView().getCount() - 1;
				// The signs are the reverse of onRefreshing: the footer uses +size and the header
				// uses -size, undoing that offset.
				scrollToY = getFooterSize();
				// True when the list is within one row of the edge. With 50 rows, selection is 49;
				// a last visible position of 48 gives |48 - 49| = 1, which is true.
				scrollLvToEdge = Math.abs(getRefreshableView().getLastVisiblePosition() - selection) <= 1;
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLayout;
				selection = 0;
				scrollToY = -getHeaderSize();
				scrollLvToEdge = Math.abs(getRefreshableView().getFirstVisiblePosition() - selection) <= 1;
				break;
		}

		// If the ListView header loading layout is showing, then we need to
		// flip so that the original one is showing instead

		if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

			// Set our Original View to Visible
			originalLoadingLayout.showInvisibleViews();

			// Hide the ListView Header/Footer
			listViewLoadingLayout.setVisibility(View.GONE);

			// Scroll so that the user can see the newly
			// visible Original Loading View
			if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
				// The list jumps back to the edge only if it was already near it, and never in the
				// MANUAL_REFRESHING state.
				getRefreshableView().setSelection(selection);
				setHeaderScroll(scrollToY);
			}
		}

		// Finally, call the super...
		super.onReset();
	}

}
