/*
 * Click handler that finishes SinaWeiboLoginActivity, closing the login screen from whatever view
 * it is attached to.
 */
package com.youku.meidian.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SinaWeiboLoginActivity activity;

    CloseClickListener(SinaWeiboLoginActivity sinaWeiboLoginActivity) {
        this.activity = sinaWeiboLoginActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
