/*
 * Drives SinaWeiboLoginActivity from the callbacks of the Sina Weibo SDK interface it implements.
 * The Bundle callback builds oauthToken from the bundle and starts login if the token's a()
 * returns true, otherwise it finishes the activity. The two other callbacks just finish it.
 */
package com.youku.meidian.activity;

import android.os.Bundle;

final class SinaAuthListener implements com.sina.weibo.sdk.a.d_2 {
    final SinaWeiboLoginActivity activity;

    SinaAuthListener(SinaWeiboLoginActivity sinaWeiboLoginActivity) {
        this.activity = sinaWeiboLoginActivity;
    }

    @Override
    public final void a(Bundle bundle) {
        this.activity.oauthToken = com.sina.weibo.sdk.a.a_2.a(bundle);
        if (this.activity.oauthToken.a()) {
            SinaWeiboLoginActivity.startLogin(this.activity);
        } else {
            this.activity.finish();
        }
    }

    @Override
    public final void a() {
        this.activity.finish();
    }

    @Override
    public final void b() {
        this.activity.finish();
    }
}
