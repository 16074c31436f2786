/*
 * Watches the location search text: after each change it shows or hides the clear icon and clear
 * view, then filters the adapter with the new text.
 */
package com.youku.meidian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LocationSearchWatcher implements TextWatcher {

    final VideoShareLocationActivity activity;

    LocationSearchWatcher(VideoShareLocationActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set the delete icon.
        if (s.length() > 0) {
            // setCompoundDrawables uses the drawable's existing bounds, so emptyIcon needs bounds
            // set beforehand to appear.
            activity.searchEdit.setCompoundDrawables(activity.emptyIcon, null,
                    null, null);
            activity.clearView.setVisibility(View.VISIBLE);
        } else {
            activity.searchEdit.setCompoundDrawables(null, null, null, null);
            // INVISIBLE keeps the clear view's space, so the layout does not shift.
            activity.clearView.setVisibility(View.INVISIBLE);
        }
        activity.adapter.getFilter().filter(s);
    }
}
