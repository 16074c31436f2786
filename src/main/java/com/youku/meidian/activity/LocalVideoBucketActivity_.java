/*
 * Binds views for LocalVideoBucketActivity: each setContentView variant notifies the holder, which
 * calls onViewChanged to look up the empty view, list and back button and then call loadBuckets.
 * During super.onCreate the holder is installed as the current notifier so this listener registers
 * with it, and the previous notifier is restored afterwards.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.youku.meidian.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocalVideoBucketActivity_ extends
		LocalVideoBucketActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

	/**
	 * Returns an intent builder for starting this screen.
	 */
	public static LocalVideoBucketIntentBuilder createBuilder(Context context) {
		return new LocalVideoBucketIntentBuilder(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// replaceNotifier hands back the notifier it replaced, which is put back right after
		// super.onCreate.
		OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(holder);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousState);
		// Setting the layout triggers onViewChanged, so buckets are loaded only once the views
		// exist.
		setContentView(R.layout.activity_local_video_bucket);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		holder.notifyViewChanged((HasViews) this);
	}

	@Override
	public final void setContentView(
			android.view.View view,
			android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		holder.notifyViewChanged((HasViews) this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		holder.notifyViewChanged((HasViews) this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5 a first back key press is routed to onBackPressed by hand.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		this.emptyView = ((View) hasViews.findViewById(R.id.empty_view));
		this.recyclerView = ((RecyclerView) hasViews
				.findViewById(R.id.recycler_view));
		View view = hasViews.findViewById(R.id.back_button);
		// The back button may be absent from the layout, so its listener is set only when found.
		if (view != null) {
			view.setOnClickListener(new LocalVideoBucketBackListener(this));
		}
		loadBuckets();
	}
}
