/*
 * Clear button for the location search box: empties the text and hides the soft keyboard.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.util.DisplayUtils;

final class LocationClearClickListener implements View.OnClickListener {

    final VideoShareLocationActivity activity;

    LocationClearClickListener(VideoShareLocationActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // Null sets empty text, which text watchers on the field receive as a change.
        activity.searchEdit.setText(null);
        // Hide keyboard.
        DisplayUtils.hideKeyboard(activity);
    }
}
