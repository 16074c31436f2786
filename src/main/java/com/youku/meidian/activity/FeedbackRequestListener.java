/*
 * Handles the reply to a feedback submission. On success it shows a success toast, hides the
 * progress view and finishes the screen. A failure reply or an exception shows a failure toast,
 * restores the input through FeedbackActivity.restoreInput and hides the progress view, so the
 * user can send again.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.bean.BaseBean;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class FeedbackRequestListener extends RequestListener<BaseBean> {
    @Override
    public final void onFailure(int errorCode, String error) {
        ToastUtil.show(R.string.toast_feedback_failure, false);
        FeedbackActivity.restoreInput(activity);
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(int statusCode, boolean complete, BaseBean data) {
        ToastUtil.show(R.string.toast_feedback_success, true);
        activity.progressView.setVisibility(View.GONE);
        activity.finish();
    }

    /**
     * List replies do not apply to a feedback submission and are ignored.
     */
    @Override
    public final void onListSuccess(int statusCode, boolean complete, List list) {
    }

    @Override
    public final void onException(Exception exception) {
        ToastUtil.show(R.string.toast_feedback_failure, false);
        FeedbackActivity.restoreInput(activity);
        activity.progressView.setVisibility(View.GONE);
    }

    final FeedbackActivity activity;

    FeedbackRequestListener(FeedbackActivity feedbackactivity1) {
        this.activity = feedbackactivity1;
    }
}
