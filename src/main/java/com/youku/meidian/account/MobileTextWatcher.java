/*
 * Enables MobileVerifyDialog's submit button whenever the mobile field holds any text and disables
 * it when the field is empty. Every edit also clears the dialog's error message. It reads the
 * field itself rather than the Editable passed in.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class MobileTextWatcher implements TextWatcher {

	private MobileVerifyDialog dialog;

	MobileTextWatcher(MobileVerifyDialog mobileVerifyDialog) {
		this.dialog = mobileVerifyDialog;
	}

	public final void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(this.dialog.mobileInput.getText().toString())) {
			this.dialog.setSubmitEnabled(true);
		} else {
			this.dialog.setSubmitEnabled(false);
		}
		this.dialog.errorText.setText("");
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
