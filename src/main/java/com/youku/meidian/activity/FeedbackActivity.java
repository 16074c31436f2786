/*
 * Feedback screen: the text watcher enables sending, and a send click locks the input, shows
 * progress and posts the trimmed text; FeedbackRequestListener handles the reply, and restoreInput
 * unlocks the input after a failure.
 */
package com.youku.meidian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;

/**
 * 意见反馈：输入文字后可发送，发送成功后关闭页面。
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    EditText inputView;
    View progressView;
    private View sendView;

    /**
     * 有输入内容时允许发送
     */
    static void enableSend(FeedbackActivity activity) {
        activity.sendView.setEnabled(true);
    }

    /**
     * 发送失败后恢复输入，可以再次发送
     */
    static void restoreInput(FeedbackActivity activity) {
        activity.inputView.setEnabled(true);
        activity.sendView.setEnabled(true);
    }

    final void disableSend() {
        sendView.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        inputView = (EditText) findViewById(R.id.feedback_input);
        progressView = findViewById(R.id.feedback_progress);
        sendView = findViewById(R.id.feedback_send);
        // The watcher reaches enableSend once text is typed, so send stays off until then.
        inputView.addTextChangedListener(new FeedbackTextWatcher(this));
        sendView.setOnClickListener(this);
        findViewById(R.id.feedback_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == sendView) {
            // Button and input are locked before the request so the text cannot change or be sent
            // twice while it is in flight.
            disableSend();
            inputView.setEnabled(false);
            progressView.setVisibility(View.VISIBLE);
            // Sent with surrounding whitespace trimmed.
            RequestParams params = new RequestParams("content", inputView.getText().toString().trim());
            MeidianApi.getClient().sendFeedback(params, new FeedbackRequestListener(this));
        } else {
            // Any other click, the back view, closes the screen.
            finish();
        }
    }
}
