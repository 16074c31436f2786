/*
 * Refresh entry point for the find-friend screen. It reloads the current account and does nothing
 * more when no one is logged in. If contacts have not been uploaded, it posts EmptyViewRunnable to
 * show the plain list. Otherwise it posts HideEmptyRunnable, then loads from local data when
 * offline or fetches from the server with the account uid.
 */
package com.youku.meidian.fragment;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.util.ToastUtil;

final class FriendRefreshRunnable implements Runnable {

    final FindFriendFragment fragment;

    FriendRefreshRunnable(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadAccount();
        if (this.fragment.currentAccount != null) {// 未登录时只展示默认数据列表

            if (!this.fragment.hasUploadedContacts()) {// 未同步或未授权时需要刚好基础信息更新数据
                // getView() is null when the fragment has no view; then nothing is posted, and on
                // the uploaded path the load and the fetch are skipped too.
                if (this.fragment.getView() != null) {
                    this.fragment.getView().post(new EmptyViewRunnable(this));
                }
            } else {
                if (this.fragment.getView() != null) {
                    this.fragment.getView().post(new HideEmptyRunnable(this));

                    // 拉取好友远程数据，需要与本地好友列表对比
                    if (!MDApplication.networkConnected) {
                        ToastUtil.showTip(R.string.no_network_check);
                        this.fragment.startFriendLoadTask();
                    } else {
                        // 网络存在时更新列表
                        RequestParams params = new RequestParams();
                        params.putString("owner_uid", this.fragment.currentAccount.getUid());
                        // FriendListRequestListener receives the result and hands it on for
                        // comparison with local contacts.
                        MeidianApi.getClient().getContacts(params, new FriendListRequestListener(this));
                    }
                }
            }
        }
    }
}
