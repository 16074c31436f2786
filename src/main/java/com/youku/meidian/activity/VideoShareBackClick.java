/*
 * Back button on the share screen, which hands the click to the activity's onBackPressed.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoShareBackClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoShareBackClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
