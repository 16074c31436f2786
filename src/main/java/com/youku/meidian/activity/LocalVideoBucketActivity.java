/*
 * Lists local video buckets from VideoDataProvider in a vertical RecyclerView and shows an empty
 * view when there are none. The views must be bound before loadBuckets runs; the data observer
 * registered on the adapter receives this activity.
 */
package com.youku.meidian.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.meidian.bean.VideoBucket;
import com.youku.meidian.bean.VideoDataProvider;

import java.util.List;

public class LocalVideoBucketActivity extends BaseActivity {

	public View emptyView;
	public RecyclerView recyclerView;

	List<VideoBucket> buckets;

	public final void loadBuckets() {
		this.buckets = VideoDataProvider.initBucket();
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(new LocalBucketAdapter(this));
		recyclerView.getAdapter()
				.registerAdapterDataObserver(new BucketDataObserver(LocalVideoBucketActivity.this));
		updateEmptyView();
	}

	/**
	 * Requires buckets to be loaded: an empty list shows the empty view, anything else hides it.
	 */
	final void updateEmptyView() {
		if (this.buckets.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
}
