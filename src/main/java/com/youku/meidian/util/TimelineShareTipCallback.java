/*
 * Share callback for the timeline share that answers a request to open a URL by showing the share
 * tip for it with share_commercial_hint, using the stored context and fragment manager.
 */
package com.youku.meidian.util;

import android.content.Context;

import com.youku.meidian.R;
import com.youku.meidian.wxapi.ShareCallback;

final class TimelineShareTipCallback implements ShareCallback {
    final Context context;
    final android.support.v4.app.FragmentManager fragmentManager;

    TimelineShareTipCallback(Context context, android.support.v4.app.FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void openUrl(final String url) {
        ShareHelper.showShareTip(url, context, fragmentManager, R.string.share_commercial_hint);
    }

}
