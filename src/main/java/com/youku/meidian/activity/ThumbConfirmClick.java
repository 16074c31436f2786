/*
 * Confirm button on the cover-frame screen; a click calls the activity's confirmCover.
 */
package com.youku.meidian.activity;

import android.view.View;

final class ThumbConfirmClick implements View.OnClickListener {

    final VideoShareThumbActivity_ activity;

    ThumbConfirmClick(VideoShareThumbActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmCover();
    }
}
