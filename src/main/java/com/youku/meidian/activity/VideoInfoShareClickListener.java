package com.youku.meidian.activity;

import android.view.View;

final class VideoInfoShareClickListener implements android.view.View.OnClickListener {
  final VideoInfoFragmentActivity activity;

  VideoInfoShareClickListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
    activity = videoInfoFragmentActivity;
  }

  @Override
  public final void onClick(View view) {
    // Share button handler. All share handling sits in the activity.
    VideoInfoFragmentActivity.handleShareClick(activity);
  }
}
