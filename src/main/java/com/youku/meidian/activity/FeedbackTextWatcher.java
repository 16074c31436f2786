/*
 * After each edit it re-checks the feedback input and toggles sending: disableSend when the
 * trimmed text is empty, enableSend otherwise.
 */
package com.youku.meidian.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the input view's text rather than s and trims it, so input of only spaces or line
        // breaks counts as empty.
        String input = activity.inputView.getText().toString().trim();
        if (input.equals("\n") || input.equals("")) {
            activity.disableSend();
        } else {
            FeedbackActivity.enableSend(activity);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity feedbackactivity1) {
        this.activity = feedbackactivity1;
    }
}
