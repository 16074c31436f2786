/*
 * Holds the views and video list for one bucket's screen; finish plays the
 * slide_in_right/slide_out_left transition.
 */
package com.youku.meidian.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.youku.meidian.R;
import com.youku.meidian.bean.VideoItem;

import java.util.List;

public class LocalVideoItemActivity extends BaseActivity {

	public RecyclerView recyclerView;
	public TextView titleView;

	List<VideoItem> videos;

	@Override
	public void finish() {
		super.finish();
		// The transition is set after super.finish so it applies to this close.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
