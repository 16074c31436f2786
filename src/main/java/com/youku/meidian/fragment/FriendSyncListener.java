/*
 * Callback for the request that turns on contact upload for the current account. On a non-null
 * user it marks the account with upload_contact "2", saves it, enables uploading in
 * ContactSyncManager, posts a LogoutEvent, restores the empty view and starts a thread that
 * uploads the contacts. A failure or an exception clears isUploading, hides the loading view and
 * shows a sync-failed tip.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.User;
import com.youku.meidian.manager.ContactSyncManager;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class FriendSyncListener extends RequestListener<User> {

    final FindFriendFragment fragment;

    FriendSyncListener(FindFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int what, String error) {
        this.fragment.isUploading = false;
        this.fragment.loadingView.setVisibility(View.GONE);
        ToastUtil.showTip(R.string.contact_sync_failed);
    }

    @Override
    public void onSuccess(int what, boolean complete, User user) {
        // A null user does nothing, so isUploading stays set and the loading view stays shown.
        if (user != null) {// 开启上传
            this.fragment.currentAccount.setUpload_contact("2");
            ManagerFactory.getInstance().getAccountManager().insertOrReplaceAccount(this.fragment.currentAccount);
            ContactSyncManager.getInstance().enableUpload();

            FindFriendFragment.postEvent(new LogoutEvent());
            // isUploading is cleared before the upload thread starts; the loading view is left for
            // the later upload callbacks to hide.
            this.fragment.isUploading = false;
            this.fragment.refreshLayout.setEmptyView(this.fragment.emptyView);

            // need to upload contacts now;
            new Thread(new ContactSyncRunnable(this)).start();
        }
    }

    @Override
    public void onListSuccess(int what, boolean complete, List data) {
    }

    @Override
    public void onException(Exception e) {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.isUploading = false;
        ToastUtil.showTip(R.string.contact_sync_failed);
    }
}
