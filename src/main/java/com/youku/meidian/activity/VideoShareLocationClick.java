/*
 * Location row on the share screen; a click calls onLocationClick on the activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoShareLocationClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoShareLocationClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLocationClick();
    }
}
