/*
 * Publish button on the share screen; a click calls publish on the activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoSharePublishClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoSharePublishClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.publish();
    }
}
