/*
 * Back button on the location picker, sending the click to the activity's onBackPressed handling.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoShareLocationBackClick implements View.OnClickListener {

    final VideoShareLocationActivity_ activity;

    VideoShareLocationBackClick(VideoShareLocationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
