/*
 * Handles the reply to deleting a comment on VideoInfoFragmentActivity. Only a successful reply
 * has an effect: a tip is shown, the comment count drops by one, and the comment list is cleared
 * and fetched again. Failure and error replies are ignored.
 */
package com.youku.meidian.activity;

import android.text.TextUtils;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

final class CommentDeleteListener extends ResponseCallback {
    final VideoInfoFragmentActivity activity;

    CommentDeleteListener(VideoInfoFragmentActivity videoInfoFragmentActivity) {
        this.activity = videoInfoFragmentActivity;
    }

    @Override
    public final void onData(String errorMsg) {
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onResponse(int i, String response) {
        if (ResponseChecker.isSuccess(response)) {
            ToastUtil.showTip(R.string.comment_delete_toast);
            // An empty count is left empty; otherwise "7" becomes "6".
            if (!TextUtils.isEmpty(this.activity.commentCountText.getText().toString())) {
                this.activity.commentCountText.setText("" + (Integer.valueOf(this.activity.commentCountText.getText().toString()).intValue() - 1));
            }
            this.activity.resetCommentsCleared();
            this.activity.loadComments(this.activity.buildCommentRequest(), false);
        }
    }
}
