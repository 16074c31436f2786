/*
 * Back button on the cover-frame screen, routing the click through the activity's normal back
 * handling.
 */
package com.youku.meidian.activity;

import android.view.View;

final class ThumbBackClick implements View.OnClickListener {

    final VideoShareThumbActivity_ activity;

    ThumbBackClick(VideoShareThumbActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
