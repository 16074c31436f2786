/*
 * Click handler that only calls sendVideoReport on VideoInfoFragmentActivity; the listener keeps
 * no state besides that activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoInfoShareClickListener implements android.view.View.OnClickListener {
  final VideoInfoFragmentActivity activity;

  VideoInfoShareClickListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
    activity = videoInfoFragmentActivity;
  }

  @Override
  public final void onClick(View view) {
    // Report button of the report dialog.
    activity.sendVideoReport();
  }
}
