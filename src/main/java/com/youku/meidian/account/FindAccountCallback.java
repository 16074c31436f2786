/*
 * Handles the reply to the code check that VerifyCodeFragment sends in mode 1. A valid reply stops
 * the countdown, closes the verification dialog and opens ResetPasswordFragment. That fragment
 * reads the mobile and code already saved in the user prefs. An error reply shows the message for
 * a known error code.
 */
package com.youku.meidian.account;

import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.util.ResponseChecker;

import org.json.JSONException;
import org.json.JSONObject;

final class FindAccountCallback extends ResponseCallback {

  final VerifyCodeFragment fragment;

  FindAccountCallback(VerifyCodeFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int statusCode, String content) {
    fragment.progressView.setVisibility(View.GONE);
    if (ResponseChecker.isValid(content)) {
      if (fragment.timerTask != null){
        fragment.timerTask.cancel();
      }
      fragment.dismiss();
      ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
      // The new dialog uses the FragmentManager of the dialog just dismissed, so it opens in the
      // same host.
      resetPasswordFragment.show(fragment.getFragmentManager(), "find_account_done_dialog");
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
      // A missing "error" key or a non-numeric value is only logged. A code outside the four cases
      // leaves errorText unchanged.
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
