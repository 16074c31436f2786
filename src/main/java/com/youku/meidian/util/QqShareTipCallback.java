/*
 * Share callback that, when asked to open a URL, shows the share tip for that URL with the
 * share_copy_hint text, using the context and fragment manager given at construction.
 */
package com.youku.meidian.util;

import android.content.Context;

import com.youku.meidian.R;
import com.youku.meidian.wxapi.ShareCallback;

final class QqShareTipCallback implements ShareCallback {
    final Context context;
    final android.support.v4.app.FragmentManager fragmentManager;

    QqShareTipCallback(Context context, android.support.v4.app.FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void openUrl(final String url) {
        ShareHelper.showShareTip(url, context, fragmentManager, R.string.share_copy_hint);
    }

}
