/*
 * Handles the reply to the password reset request from ResetPasswordFragment. A valid reply is
 * parsed into an account. If that account has both a uid and an access token, the token is saved
 * on the fragment and a login request follows, handled by ResetPasswordCallback. The user cache is
 * cleared after every valid reply, and an error reply shows a message only for code 40401.
 */
package com.youku.meidian.account;

import android.text.TextUtils;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.ResponseChecker;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyAccountCallback extends ResponseCallback {
  final ResetPasswordFragment fragment;
  VerifyAccountCallback(ResetPasswordFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int statusCode, String content) {
    // The spinner stays visible after a valid reply while the login runs. ResetPasswordCallback
    // hides it.
    if (ResponseChecker.isValid(content)) {
      Account account = fragment.parseAccount(content);
      // A non-null account has already been written to the store by parseAccount when accountStore
      // was set.
      if (account != null) {
        String tuid = account.getUid();
        String accessToken = account.getAccess_token();
        if(!TextUtils.isEmpty(tuid) && !TextUtils.isEmpty(accessToken)){
          fragment.accessToken = accessToken;
          RequestParams params = new RequestParams();
          params.putString("tuid", tuid);
          params.putString("access_token", accessToken);
          MeidianApi.getClient().login(params, new ResetPasswordCallback(fragment));
        }else{
          fragment.progressView.setVisibility(View.GONE);
        }
      }
      // This runs after the login request is sent, and also when account is null.
      // ResetPasswordFragment read the mobile and code from the cache before sending the reset
      // request.
      PrefStore.clearUserCache();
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
      // A missing key or a non-numeric value is logged. Codes other than 40401 change nothing.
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
