/*
 * Handles the login reply: on success it replaces the stored accounts with the parsed one, posts a
 * LogoutEvent on the default EventBus and adds the account's unlock keys to StringListStore.
 */
package com.youku.meidian.util;

import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.prefs.StringListStore;

import java.util.List;

import de.greenrobot.event.EventBus;

final class LoginResponseListener extends ResponseCallback {

    final String accessToken;

    LoginResponseListener(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void onData(String data) {
    }

    @Override
    public void onResponse(int statusCode, String response) {
        // Replies that are not a success, like onData and onError, change nothing, so a failed
        // login leaves the stored accounts as they were.
        if (ResponseChecker.isSuccess(response)) {
            Account account = AccountLoginHelper.parseAccount(response, accessToken);
            AccountManager.clearAccounts();
            AccountManager.insertOrReplaceAccount(account);

            // 发出登录后事件
            LogoutEvent event = new LogoutEvent();
            EventBus.getDefault().post(event);

            // 登录完更新unlockKeys
            if (account != null) {
                // parseAccount gives null when the reply cannot be parsed, which this check
                // covers.
                List<String> unlockKeys = account.getUnlock_materials();
                if (unlockKeys != null && unlockKeys.size() > 0) {
                    StringListStore.addItems(unlockKeys
                            .toArray(new String[unlockKeys.size()]));
                }
            }

        }
    }

    @Override
    public void onError(Exception e) {
    }

}
