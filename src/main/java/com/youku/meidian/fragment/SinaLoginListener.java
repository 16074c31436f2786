/*
 * Callback for the Sina binding request in settings. Success sets the fragment's account sina
 * token type to 1, replaces all stored accounts with it, refreshes the bind text and posts a
 * LikeEvent. A failure or an exception shows a failure toast. Every path re-enables the bind
 * button and hides the loading view.
 */
package com.youku.meidian.fragment;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.RequestListener;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.event.LikeEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.util.ToastUtil;

import java.util.List;

final class SinaLoginListener extends RequestListener<Account> {

    final SettingsFragment fragment;

    SinaLoginListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int what, String error) {
        ToastUtil.show(R.string.synchronize_fail, false);
        this.fragment.bindWeiboText.setEnabled(true);
        this.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int what, boolean complete, Account data) {
        ToastUtil.show(R.string.synchronize_succ, true);
        this.fragment.account.setSina_token_type(1);
        // Clearing before the insert leaves the fragment's account as the only stored one.
        ManagerFactory.getInstance().getAccountManager().clearAccounts();
        AccountManager.insertOrReplaceAccount(this.fragment.account);
        this.fragment.setBindWeiboText();
        this.fragment.bindWeiboText.setEnabled(true);
        this.fragment.loadingView.setVisibility(View.GONE);
        SettingsFragment.postEvent(new LikeEvent());
    }

    @Override
    public void onListSuccess(int what, boolean complete, List data) {
    }

    /**
     * An exception is treated the same as onFailure.
     */
    @Override
    public void onException(Exception e) {
        ToastUtil.show(R.string.synchronize_fail, false);
        this.fragment.bindWeiboText.setEnabled(true);
        this.fragment.loadingView.setVisibility(View.GONE);
    }
}
