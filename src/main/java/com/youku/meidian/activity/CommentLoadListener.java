/*
 * Routes the reply of a load request on VideoInfoFragmentActivity: a successful body goes to
 * parseVideoInfo, while the failure and error callbacks show the load-failed state.
 */
package com.youku.meidian.activity;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.ResponseChecker;

final class CommentLoadListener extends ResponseCallback {
  final VideoInfoFragmentActivity activity;

  CommentLoadListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
    activity = videoInfoFragmentActivity;
  }

  @Override
  public final void onData(String errorMsg) {
    activity.showLoadFailed();
  }

  @Override
  public final void onError(Exception e) {
    activity.showLoadFailed();
  }

  @Override
  public final void onResponse(int i, String response) {
    // An unsuccessful body returns without calling showLoadFailed.
    if (!ResponseChecker.isSuccess(response))
    {
        return;
    }
    else
    {
      activity.parseVideoInfo(response);
      return;
    }
  }
}
