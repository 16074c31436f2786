/*
 * Binds views for LocalVideoItemActivity using the same notifier pattern as the bucket screen:
 * each setContentView variant calls onViewChanged through the holder. onViewChanged finds the
 * list, title and back button, reads the bucket id and title from the intent, loads that bucket's
 * videos and shows them in a three-column grid.
 */
package com.youku.meidian.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.bean.VideoDataProvider;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocalVideoItemActivity_ extends LocalVideoItemActivity
		implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

	/**
	 * Returns an intent builder for starting this screen.
	 */
	public static LocalVideoItemIntentBuilder createBuilder(Context context) {
		return new LocalVideoItemIntentBuilder(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The holder is the current notifier only for the length of super.onCreate; the previous
		// one is restored after it.
		OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(holder);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousState);
		// Setting the layout triggers onViewChanged, which loads the videos.
		setContentView(R.layout.activity_local_video_item);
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
		this.recyclerView = ((RecyclerView) hasViews
				.findViewById(R.id.recycler_view));
		this.titleView = ((TextView) hasViews.findViewById(R.id.title_view));
		View view = hasViews.findViewById(R.id.back_button);
		// The listener is set only when the layout has a back button.
		if (view != null) {
			view.setOnClickListener(new LocalVideoItemBackListener(this));
		}
		// Without a bucket_id extra the id falls back to 0.
		int bucketId = getIntent().getIntExtra("bucket_id", 0);
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		// Videos are loaded before the adapter is created, since the adapter receives this
		// activity holding them.
		videos = VideoDataProvider.getVideos(bucketId);
		recyclerView
				.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(new LocalVideoItemAdapter(
				LocalVideoItemActivity_.this));
	}
}
