/*
 * Posts the video's vid and the submitted text to MeidianApi.shareExternal, with
 * ShareRequestListener handling the reply. It runs on the thread started by ShareTextListener and
 * reads the vid from that listener's ShareInfo.
 */
package com.youku.meidian.util;

import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;

final class ShareRunnable implements Runnable {

    final ShareTextListener owner;
    final String content;

    ShareRunnable(ShareTextListener owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public final void run() {
        ManagerFactory.getInstance();
        ManagerFactory.getAccountManager();
        // Without an account the text is dropped with no request and no message.
        if (AccountManager.hasAccount()) {
            AccountManager.getAccount();
            RequestListener jsonTask = new ShareRequestListener(this);
            RequestParams params = new RequestParams();
            params.putString("vid", owner.shareInfo.getVid());
            params.putString("content", content);
            MeidianApi.getClient().shareExternal(params, jsonTask);
        }
    }
}
