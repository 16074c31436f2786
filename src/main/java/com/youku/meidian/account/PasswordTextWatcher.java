/*
 * Validates PasswordDialog's text on each edit with DisplayUtils' length and charset checks.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;

final class PasswordTextWatcher implements TextWatcher {

	private PasswordDialog dialog;

	PasswordTextWatcher(PasswordDialog passwordDialog) {
		this.dialog = passwordDialog;
	}

	public final void afterTextChanged(Editable editable) {
		String password = this.dialog.inputField.getText().toString();
		// Only non-empty text that fails either check disables confirm and shows the error. Any
		// other text, empty included, makes confirm pink and clickable and hides the error.
		if (!password.equals("") && (!DisplayUtils.isLengthValid(password) || !DisplayUtils.isCharsetValid(password))) {
			this.dialog.disableSubmit();
			this.dialog.errorText.setVisibility(View.VISIBLE);
			return;
		}
		this.dialog.confirmButton.setBackgroundColor(this.dialog.getResources().getColor(R.color.pink));
		this.dialog.confirmButton.setClickable(true);
		this.dialog.errorText.setVisibility(View.INVISIBLE);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
