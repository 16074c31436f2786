/*
 * Handles the reply to posting a comment on VideoInfoFragmentActivity, and each of the three
 * callbacks first clears replyToUid. A successful reply hides the keyboard, shows a tip, empties
 * the input, raises the comment count by one and reloads the comments. A server-side failure is
 * passed to showCommentError as a numeric code. Each path ends with the com.umeng call, using one
 * tag after any response and another after a failure or error.
 */
package com.youku.meidian.activity;

import android.text.TextUtils;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentPostListener extends ResponseCallback {
    final VideoInfoFragmentActivity activity;

    CommentPostListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
        this.activity = videoInfoFragmentActivity;
    }

    @Override
    public final void onData(String errorMsg) {
        this.activity.replyToUid = "";
        try {
            // The error body must be JSON with an "error" field holding an integer, so
            // {"error":"3"} gives 3; any other body only prints a stack trace.
            VideoInfoFragmentActivity.showCommentError(Integer.valueOf(new JSONObject(errorMsg).get("error").toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.umeng.a.b_2.a(this.activity, "1-23");
    }

    @Override
    public final void onError(Exception e) {
        this.activity.replyToUid = "";
        com.umeng.a.b_2.a(this.activity, "1-23");
    }

    @Override
    public final void onResponse(int i, String response) {
        this.activity.replyToUid = "";
        if (ResponseChecker.isSuccess(response)) {
            DisplayUtils.hideKeyboard(this.activity);
            ToastUtil.showTip(R.string.video_comment_success);
            this.activity.commentInput.setText("");
            if (!TextUtils.isEmpty(this.activity.commentCountText.getText().toString())) {
                this.activity.commentCountText.setText("" + (Integer.valueOf(this.activity.commentCountText.getText().toString()).intValue() + 1));
            }
            this.activity.loadComments(this.activity.buildCommentRequest(), true);
        }
        com.umeng.a.b_2.a(this.activity, "1-22");
    }
}
