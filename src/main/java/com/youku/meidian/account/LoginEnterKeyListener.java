/*
 * Key listener for LoginFragment's phone field: an Enter key moves focus to the password field and
 * consumes the event, while every other key passes through.
 */
package com.youku.meidian.account;

import android.view.KeyEvent;
import android.view.View;

final class LoginEnterKeyListener implements View.OnKeyListener {

    final LoginFragment owner;

    LoginEnterKeyListener(final LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            owner.passwordInput.requestFocus();
            return true;
        }
        return false;
    }

}
