/*
 * Handles the reply to the registration request from VerifyCodeFragment. A valid reply stops the
 * code countdown and parses the new account. If that account has both a uid and an access token,
 * the token is stored on the fragment and a login follows, handled by AddFriendCallback. An error
 * reply maps a known error code to a message in errorText.
 */
package com.youku.meidian.account;

import android.text.TextUtils;
import android.view.View;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CodeVerifyCallback extends ResponseCallback {

  final VerifyCodeFragment fragment;

  CodeVerifyCallback(VerifyCodeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int statusCode, String content) {
    fragment.progressView.setVisibility(View.GONE);
    if (ResponseChecker.isValid(content)) {
      // Cancelling the task stops the per-second ticks. countdownSeconds goes back to 60 so that a
      // later countdown starts from the full count.
      if (fragment.timerTask != null){
        fragment.timerTask.cancel();
        fragment.countdownSeconds = 60;
      }
      Account account = fragment.parseAccount(content);
      // parseAccount returns null when the reply has no parsable "results" object. A null account
      // ends the flow here, with the spinner already hidden.
      if(account != null) {
        String tuid = account.getUid();
        String accessToken = account.getAccess_token();
        if(!TextUtils.isEmpty(tuid) && !TextUtils.isEmpty(accessToken)){
          // The offline check comes after parsing, so an offline device still gets the countdown
          // stopped but no login request.
          if (!MDApplication.networkConnected){
            ToastUtil.show(R.string.network_alert);
            fragment.progressView.setVisibility(View.GONE);
            return;
          }
          // The token is saved before login so that AddFriendCallback's parseAccount can put it
          // into the account built from the login reply.
          fragment.accessToken = accessToken;
          RequestParams params = new RequestParams();
          params.putString("tuid", tuid);
          params.putString("access_token", accessToken);
          MeidianApi.getClient().login(params, new AddFriendCallback(fragment));
        }else{
          fragment.progressView.setVisibility(View.GONE);
        }
      }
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
      // A missing "error" key or a non-numeric value is logged and ignored. An unknown code
      // changes nothing on screen.
      int errorCode = Integer.valueOf(errorCodeObject.toString());
      switch (errorCode) {
        case 40004:
          fragment.errorText.setText(R.string.param_lackness);
          break;
        case 40005:
          fragment.errorText.setText(R.string.verify_code_fail);
          break;
        case 40010:
          fragment.errorText.setText(R.string.verify_code_expire);
          break;
        case 40012:
          fragment.errorText.setText(R.string.phone_unavailable);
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
