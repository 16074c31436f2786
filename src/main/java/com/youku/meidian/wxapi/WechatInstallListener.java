package com.youku.meidian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Button of the "WeChat not installed" dialog: opens the WeChat page, as shareToWechat does.
 */
final class WechatInstallListener implements View.OnClickListener {
    final Activity activity;

    WechatInstallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com")));
    }
}
