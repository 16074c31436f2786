/*
 * Handles LoginFragment's verification-code request: each outcome enables the button again and
 * hides the progress view. A successful reply is checked for a registration flag, error payloads
 * are mapped to messages through showErrorMessage, and otherwise the login dialog closes and a
 * VerifyCodeFragment opens for the entered number.
 */
package com.youku.meidian.account;

import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

final class MobileCheckCallback extends com.youku.meidian.api.ResponseCallback {

    final LoginFragment owner;

    MobileCheckCallback(final LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final int statusCode, final String response) {
        owner.loginButton.setEnabled(true);
        owner.progressView.setVisibility(View.GONE);
        if (ResponseChecker.isSuccess(response)) {
            // -1 marks a flag that is absent or unreadable; because it differs from 1, a missing
            // flag or malformed JSON falls through to the verification dialog.
            int registerStatus = -1;
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("results")) {
                    jsonObject = jsonObject.getJSONObject("results");
                    if (jsonObject.has("mobile_register")) {
                        registerStatus = jsonObject.getInt("mobile_register");
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Only a flag of exactly 1 keeps this dialog open and shows a toast; 0, -1 or any
            // other value goes on to verification.
            if (registerStatus == 1) {
                ToastUtil.show("该手机号已注册,请登录");
            } else {
                owner.dismiss();
                VerifyCodeFragment fragment = new VerifyCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 2);
                // The number comes from owner.phoneNumber, which onClick set just before sending
                // the request.
                bundle.putString("mobile", owner.phoneNumber);
                fragment.setArguments(bundle);
                fragment.show(owner.getFragmentManager(), "find_account_of_code_dialog");
            }
        }
    }

    @Override
    public void onError(final Exception exception) {
        owner.loginButton.setEnabled(true);
        owner.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onData(final String responseData) {
        owner.loginButton.setEnabled(true);
        owner.progressView.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(responseData);
            int errorCode = Integer.valueOf(json.get("error").toString());
            // A non-numeric "error" value throws NumberFormatException, which is only logged, so
            // no message is shown.
            owner.showErrorMessage(errorCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
