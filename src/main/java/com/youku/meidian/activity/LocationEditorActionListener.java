/*
 * Handles editor actions from the location search field by hiding the keyboard on the search
 * action.
 */
package com.youku.meidian.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.youku.meidian.util.DisplayUtils;

final class LocationEditorActionListener implements TextView.OnEditorActionListener {

    final VideoShareLocationActivity activity;

    LocationEditorActionListener(VideoShareLocationActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Hide the keyboard.
            DisplayUtils.hideKeyboard(activity);
        }
        // Returns true for every action, so the editor never runs its default handling for any of
        // them.
        return true;
    }
}
