/*
 * Click handler on the share screen that only hides the soft keyboard through DisplayUtils.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.util.DisplayUtils;

final class VideoShareHideKeyboardClick implements View.OnClickListener {

    final VideoShareActivity_ activity;

    VideoShareHideKeyboardClick(VideoShareActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.hideKeyboard(activity);
    }
}
