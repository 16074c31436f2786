/*
 * After every edit it shows the clear button while the search field holds any text and hides it
 * when the field is empty. Nothing is trimmed, so spaces alone still count as text.
 */
package com.youku.meidian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FriendSearchTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().equals("")) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks stay empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }

    final FriendSearchActivity activity;

    FriendSearchTextWatcher(
            FriendSearchActivity friendsearchactivity) {
        this.activity = friendsearchactivity;
    }
}
