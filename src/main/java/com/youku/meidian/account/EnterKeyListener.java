/*
 * Moves focus from LoginDialog's account field to its password field when Enter is pressed there;
 * every other key returns false and is handled by the field as usual.
 */
package com.youku.meidian.account;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

	private LoginDialog dialog;

	EnterKeyListener(LoginDialog loginDialog) {
		this.dialog = loginDialog;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Both key down and key up are consumed.
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		this.dialog.passwordInput.requestFocus();
		return true;
	}
}
