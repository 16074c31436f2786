/*
 * Submit button on the share screen; a click calls submit on the activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class VideoShareSubmitClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoShareSubmitClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
