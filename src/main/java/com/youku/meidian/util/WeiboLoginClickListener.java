/*
 * Click listener for the Weibo binding dialog built in ShareActions: it starts
 * SinaWeiboLoginActivity from the context held by that ShareActions.
 */
package com.youku.meidian.util;

import android.content.Intent;
import android.view.View;

import com.youku.meidian.activity.SinaWeiboLoginActivity;

final class WeiboLoginClickListener implements View.OnClickListener {
    final ShareActions shareActions;

    WeiboLoginClickListener(ShareActions shareActions) {
        this.shareActions = shareActions;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(shareActions.context, SinaWeiboLoginActivity.class);
        shareActions.context.startActivity(intent);
    }

}
