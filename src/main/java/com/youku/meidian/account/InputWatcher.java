/*
 * Text watcher for LoginDialog that reacts after every edit: it shows the show-password control
 * only while the password field has text, enables login only when both password and account are
 * filled, and then clears the error line.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputWatcher implements TextWatcher {

    final LoginDialog owner;

    InputWatcher(final LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after) {
    }

    // 控制登录按钮状态
    @Override
    public void afterTextChanged(final Editable editable) {
        // INVISIBLE rather than GONE keeps the control's space in the layout, so neighbouring
        // views do not shift when the password is emptied.
        if (!TextUtils.isEmpty(owner.passwordInput.getText().toString())) {
            owner.showPasswordCheck.setVisibility(View.VISIBLE);
        } else {
            owner.showPasswordCheck.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(owner.passwordInput.getText().toString()) && !TextUtils.isEmpty(owner.accountInput.getText().toString())) {
            owner.setLoginEnabled(true);
        } else {
            owner.setLoginEnabled(false);
        }
        owner.errorText.setText("");
    }

}
