/*
 * Forwards the checked state of LoginFragment's show-password checkbox to setPasswordVisible:
 * checked shows the password as plain text and unchecked masks it.
 */
package com.youku.meidian.account;

import android.widget.CompoundButton;

final class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginFragment owner;

    LoginPasswordVisibilityListener(final LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean checked) {
        owner.setPasswordVisible(checked);
    }

}
