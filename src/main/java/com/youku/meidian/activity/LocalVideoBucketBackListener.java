/*
 * Click handler that makes a view act as a back control by calling onBackPressed on the bucket
 * activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class LocalVideoBucketBackListener implements View.OnClickListener {
    final LocalVideoBucketActivity_ activity;

    LocalVideoBucketBackListener(LocalVideoBucketActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
