/*
 * Completes a Sina Weibo login for SinaWeiboLoginActivity. On success, the account given at
 * construction, not the reply, is stored as the only account with its token type set to 2. The
 * activity is then finished and a LikeEvent is posted. Failure and exception both show the login
 * error.
 */
package com.youku.meidian.activity;

import com.youku.meidian.api.RequestListener;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.event.LikeEvent;
import com.youku.meidian.greendao.Account;

import java.util.List;

final class SinaLoginListener extends RequestListener<Account> {
    final Account account;
    final AccountManager accountStore;
    final SinaWeiboLoginActivity activity;

    SinaLoginListener(SinaWeiboLoginActivity sinaWeiboLoginActivity, Account account, AccountManager accountManager) {
        this.activity = sinaWeiboLoginActivity;
        this.account = account;
        this.accountStore = accountManager;
    }

    @Override
    public final void onFailure(int statusCode, String errorMessage) {
        SinaWeiboLoginActivity.showLoginError(this.activity);
    }

    @Override
    public final void onSuccess(int statusCode, boolean complete, Account result) {
        this.account.setSina_token_type(Integer.valueOf(2));
        // Clearing first means this account replaces every stored one instead of sitting beside
        // them.
        AccountManager.clearAccounts();
        AccountManager.insertOrReplaceAccount(this.account);
        this.activity.finish();
        SinaWeiboLoginActivity.postEvent(new LikeEvent());
    }

    @Override
    public final void onListSuccess(int statusCode, boolean complete, List resultList) {
    }

    @Override
    public final void onException(Exception exception) {
        SinaWeiboLoginActivity.showLoginError(this.activity);
    }
}
