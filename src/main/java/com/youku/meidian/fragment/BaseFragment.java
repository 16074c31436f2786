/*
 * Base fragment offering static helpers to show or hide views and post bus events, opt-in
 * event-bus registration, and page show/hide hooks. A subclass calls enableEventBus before
 * super.onCreate. onPageShow and onPageHide fire from onResume and onPause when the visible hint
 * is set, and from setUserVisibleHint when the hint changes while resumed, so they follow
 * isPageShown.
 */
package com.youku.meidian.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {

	public static void showView(final View view) {
		if (view == null)
			return;
		view.setVisibility(View.VISIBLE);
	}

	public static void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}

	/**
	 * Leaves the color unchanged when textView is null or colorId is not positive; otherwise
	 * colorId is resolved as a color resource.
	 */
	public final void setTabStyle(TextView textView, int colorId) {
		if (textView == null || colorId <= 0)
			return;
		textView.setTextColor(colorId <= 0 ? Color.WHITE : getResources()
				.getColor(colorId));
	}

	public static void hideView(final View view) {
		if (view == null)
			return;
		view.setVisibility(View.GONE);
	}

	/**
	 * This must be set before onCreate(Bundle) runs. Registration and unregistration both read it, which
	 * keeps them paired.
	 */
	private boolean eventBusEnabled = false;

	public final void enableEventBus() {
		this.eventBusEnabled = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (eventBusEnabled) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (eventBusEnabled) {
			EventBus.getDefault().unregister(this);
		}
		// Runs on every destroy, whether or not the bus was enabled.
		onPageDestroy();
	}

	/**
	 * Page hooks: a page shows while resumed and, in a pager, while it is the current item.
	 */
	public void onPageShow() {
	}

	public void onPageHide() {
	}

	public void onPageDestroy() {
	}

	public final boolean isPageShown() {
		return isResumed() && getUserVisibleHint();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Computed before the super call because afterwards getUserVisibleHint already returns the
		// new value and the comparison would always be false.
		boolean changed = isResumed() && isVisibleToUser != getUserVisibleHint();
		super.setUserVisibleHint(isVisibleToUser);
		if (changed) {
			if (isVisibleToUser) {
				onPageShow();
			} else {
				onPageHide();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pager page that is not current skips this; setUserVisibleHint fires it when the page
		// becomes current.
		if (getUserVisibleHint()) {
			onPageShow();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getUserVisibleHint()) {
			onPageHide();
		}
	}
}
