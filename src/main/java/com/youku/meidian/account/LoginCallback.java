/*
 * Completes a LoginDialog login: a successful reply replaces the cached account, records its
 * unlock materials, posts a LogoutEvent and any pending event, dismisses the dialog and starts a
 * background contact sync; server error payloads arrive in onData and are shown through
 * showLoginError.
 */
package com.youku.meidian.account;

import android.view.View;

import com.youku.meidian.config.ActivityState;
import com.youku.meidian.event.BaseHolder;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.prefs.StringListStore;
import com.youku.meidian.util.ResponseChecker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Handles the login reply for LoginDialog. The progress view is hidden after every onResponse,
 * successful or not. onError hides it as well.
 */
final class LoginCallback extends com.youku.meidian.api.ResponseCallback {

    final LoginDialog fragment;

    LoginCallback(final LoginDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final int statusCode, final String response) {
        if (ResponseChecker.isSuccess(response)) {

            Account account = fragment.parseAccount(response);
            // The cache is cleared first so it ends up holding only the account just logged in.
            // The clear happens even when parseAccount returns null.
            fragment.accountCache.clearAccounts();
            fragment.accountCache.insertOrReplaceAccount(account);

            // 添加解锁物料信息
            if (null != account) {
                List<String> unlockMatieralList = account.getUnlock_materials();
                if (null != unlockMatieralList && unlockMatieralList.size() > 0) {
                    // The array is sized to the list, so toArray fills it in place instead of
                    // allocating another.
                    String[] arr = new String[unlockMatieralList.size()];
                    StringListStore.addItems(unlockMatieralList.toArray(arr));
                }
            }
            // 用户登录成功之后，更新页面信息
            LogoutEvent event = new LogoutEvent();
            EventBus.getDefault().post(event);
            // 登录成功后发送待处理的事件
            if (ActivityState.pendingEvent != null) {
                // The pending event is posted once and then cleared, so a later successful login
                // does not send it again.
                final BaseHolder start = ActivityState.pendingEvent;
                EventBus.getDefault().post(start);
                ActivityState.pendingEvent = null;
            }

            // The dialog is dismissed before SyncTask starts; the task runs in the background and
            // keeps a reference to this callback.
            fragment.dismiss();
            // 同步联系人
            new SyncTask(this).execute();
        }
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onError(final Exception exception) {
        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onData(final String responseData) {
        try {
            JSONObject json = new JSONObject(responseData);
            // The "error" value is read through toString, so both a number and a numeric string
            // such as "40010" parse; anything else throws NumberFormatException, which is only
            // logged, and no message is shown.
            int errorCode = Integer.valueOf(json.get("error").toString());
            fragment.showLoginError(errorCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
