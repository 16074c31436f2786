/*
 * Checks the description after each edit: shows how far past 100 characters it is, gates moreView
 * on that limit, and collapses runs of line breaks.
 */
package com.youku.meidian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listen the desc EditText's text change.
 */
final class VideoShareDescWatcher implements TextWatcher {

    final VideoShareActivity activity;

    VideoShareDescWatcher(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Update the remain view.
        if (s.length() > 100) {
            // A length of 105 shows "-5" and disables moreView; at 100 or fewer the counter is
            // cleared and moreView is enabled.
            activity.headerText.setText("" + (100 - s.length()));
            activity.moreView.setEnabled(false);
        } else {
            activity.headerText.setText(null);
            activity.moreView.setEnabled(true);
        }

        Pattern pattern = Pattern.compile("(\\r\\n|\\n){2,}");
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            // Collapse consecutive line breaks into one.
            String desc = matcher.replaceAll("\n");
            activity.descEdit.setText(desc);
            activity.descEdit.setSelection(desc.length());
        }
    }
}
