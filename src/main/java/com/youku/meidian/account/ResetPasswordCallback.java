/*
 * Handles the login reply that ends a password reset. A valid reply replaces the stored accounts
 * with the parsed one and posts a LogoutEvent and any pending event. It then closes the reset
 * dialog, shows a toast and starts ClearTokenTask. An error reply shows a message only for code
 * 40401.
 */
package com.youku.meidian.account;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPasswordCallback extends ResponseCallback {

  final ResetPasswordFragment fragment;

  ResetPasswordCallback(ResetPasswordFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int statusCode, String content) {
    fragment.progressView.setVisibility(View.GONE);
    if (ResponseChecker.isValid(content)) {
      // parseAccount already clears and inserts the account when accountStore is set. The calls
      // here store the same account again with insertOrReplaceAccount.
      Account account = fragment.parseAccount(content);
      fragment.accountStore.clearAccounts();
      fragment.accountStore.insertOrReplaceAccount(account);
      LogoutEvent LogoutEvent = new LogoutEvent();
      EventBus.getDefault().post(LogoutEvent);
      // The pending event is posted once, then cleared so it is not posted again.
      if (ActivityState.pendingEvent != null) {
        EventBus.getDefault().post(ActivityState.pendingEvent);
        ActivityState.pendingEvent = null;
      }
      fragment.dismiss();
      ToastUtil.show("密码重置成功");
      // The task runs syncContacts on a background thread after the dialog is gone.
      new ClearTokenTask(this).execute();
    }
  }

  @Override
  public void onError(Exception e) {
    fragment.progressView.setVisibility(View.GONE);
  }

  @Override
  public void onData(String content) {
    fragment.progressView.setVisibility(View.GONE);
    try {
      JSONObject jsonObject = new JSONObject(content);
      Object errorCodeObject = jsonObject.get("error");
      // Only 40401 sets a message. Any other code, a missing key or a non-numeric value leaves
      // errorText unchanged.
      int errorCode = Integer.valueOf(errorCodeObject.toString());
      switch (errorCode) {
        case 40401:
          fragment.errorText.setText(R.string.tuid_not_exists);
          break;
        default:
          break;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
