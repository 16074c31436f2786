/*
 * Click handler that starts the Sina Weibo login by calling SinaWeiboLoginActivity.startLogin with
 * its activity.
 */
package com.youku.meidian.activity;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {
    final SinaWeiboLoginActivity activity;

    SinaLoginClickListener(SinaWeiboLoginActivity sinaWeiboLoginActivity) {
        this.activity = sinaWeiboLoginActivity;
    }

    @Override
    public final void onClick(View v) {
        SinaWeiboLoginActivity.startLogin(this.activity);
    }
}
