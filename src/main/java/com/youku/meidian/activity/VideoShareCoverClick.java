/*
 * Cover button on the share screen; a click calls chooseCover on the activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoShareCoverClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoShareCoverClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.chooseCover();
    }
}
