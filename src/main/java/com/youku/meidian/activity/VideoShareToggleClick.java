/*
 * Toggle button on the share screen; a click calls toggleShare on the activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoShareToggleClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoShareToggleClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleShare();
    }
}
