/*
 * Click handler that deletes the activity's segmentDir through FileUtils and then passes the
 * activity's current intent back into onNewIntent, in that order.
 */
package com.youku.meidian.activity;

import android.view.View;

import com.youku.meidian.util.FileUtils;

final class DeleteFileClickListener implements View.OnClickListener {

    final CameraActivity activity;

    DeleteFileClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileUtils.deleteFile(activity.segmentDir);
        activity.onNewIntent(activity.getIntent());
    }

}
