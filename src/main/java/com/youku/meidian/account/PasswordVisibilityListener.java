/*
 * Switches LoginDialog's password field between two input types as the show-password box is
 * checked or unchecked.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.Selection;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	private LoginDialog dialog;

	PasswordVisibilityListener(LoginDialog loginDialog) {
		this.dialog = loginDialog;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			this.dialog.passwordInput.setInputType(145);
		} else {
			this.dialog.passwordInput.setInputType(129);
		}
		// After the type switch the selection is set back to the end of the text, so typing
		// continues after the last character.
		Editable etext = this.dialog.passwordInput.getText();
		Selection.setSelection(etext, etext.length());
	}
}
