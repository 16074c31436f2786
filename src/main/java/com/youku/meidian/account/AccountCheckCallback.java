/*
 * Handles the server reply after MobileVerifyDialog asks for a verification code. Every callback
 * first re-enables the dialog's submit button and hides its progress view, undoing what the
 * dialog's submit click set. On a successful reply the code reads a registration flag. A
 * registered number closes the dialog and opens VerifyCodeFragment with that number. An error
 * payload is mapped to a message in the dialog's error text.
 */
package com.youku.meidian.account;

import android.os.Bundle;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.api.ResponseCallback;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.util.ResponseChecker;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountCheckCallback extends ResponseCallback {

	private MobileVerifyDialog dialog;

	AccountCheckCallback(MobileVerifyDialog mobileVerifyDialog) {
		this.dialog = mobileVerifyDialog;
	}

	@Override
	public final void onResponse(int statusCode, String responseBody) {
		this.dialog.submitButton.setClickable(true);
		this.dialog.progressView.setVisibility(View.GONE);
		if (ResponseChecker.isSuccess(responseBody)) {
			// Stays -1 when the reply has no results.mobile_register or fails to parse. Only an
			// explicit 0 stops here, so a reply without the flag still moves on to the code
			// screen.
			int mobileRegister = -1;
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject.has("results")) {
					JSONObject results = jsonObject.getJSONObject("results");
					if (results.has("mobile_register")) {
						mobileRegister = results.getInt("mobile_register");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (mobileRegister == 0) {
				ToastUtil.show(R.string.mobile_not_registered);
				return;
			}
			this.dialog.dismiss();
			VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
			Bundle bundle = new Bundle();
			// The fragment gets tag 1 and the number still held in the dialog's input field.
			bundle.putInt("tag", 1);
			bundle.putString("mobile", this.dialog.mobileInput.getText().toString());
			verifyCodeFragment.setArguments(bundle);
			verifyCodeFragment.show(ActivityState.fragmentManager, "find_account_of_code_dialog");
		}
	}

	@Override
	public final void onError(Exception e) {
		this.dialog.submitButton.setClickable(true);
		this.dialog.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onData(String json) {
		this.dialog.submitButton.setClickable(true);
		this.dialog.progressView.setVisibility(View.GONE);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The error field may be a string or a number; it is turned into text and parsed, so a
			// non-numeric value lands in the NumberFormatException branch with nothing shown.
			// Codes other than the four listed leave the error text as it was.
			switch (Integer.valueOf(jsonObject.get("error").toString())) {
			case 40004:
				this.dialog.errorText.setText(R.string.mobile_check_error_40004);
				return;
			case 40005:
				this.dialog.errorText.setText(R.string.mobile_check_error_40005);
				return;
			case 40010:
				this.dialog.errorText.setText(R.string.mobile_check_error_40010);
				return;
			case 40012:
				this.dialog.errorText.setText(R.string.mobile_check_error_40012);
				return;
			default:
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
