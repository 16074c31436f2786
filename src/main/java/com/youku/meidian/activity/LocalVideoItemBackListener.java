/*
 * Click handler that makes a view act as a back control by calling onBackPressed on the video item
 * activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class LocalVideoItemBackListener implements View.OnClickListener {
    final LocalVideoItemActivity_ activity;

    LocalVideoItemBackListener(LocalVideoItemActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
