/*
 * Handles the reply to deleting the video shown in VideoInfoFragmentActivity. Success shows the
 * deletion tip, finishes the activity and posts a TextWrapper holding videoId. A server-side
 * failure goes to showCommentError as a numeric code, and an exception is ignored.
 */
package com.youku.meidian.activity;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.event.TextWrapper;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoInfoLoadListener extends ResponseCallback {
  final VideoInfoFragmentActivity activity;

  VideoInfoLoadListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
    activity = videoInfoFragmentActivity;
  }

  @Override
  public final void onData(String errorMsg) {
    try {
      // The body needs an integer "error" field in JSON, such as {"error":"3"} giving 3; anything
      // else only prints a stack trace.
      VideoInfoFragmentActivity.showCommentError(Integer.valueOf(new JSONObject(errorMsg).get("error").toString()));
      return;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(Exception exception) {
  }

  @Override
  public final void onResponse(int code, String response) {
    if (!ResponseChecker.isSuccess(response)) {
      return;
    } else {
      ToastUtil.showTip(MDApplication.appContext.getString(R.string.video_delete_success_toast));
      activity.finish();
      VideoInfoFragmentActivity.postEvent(new TextWrapper(activity.videoId));
      return;
    }
  }
}
