/*
 * Text watcher for LoginDialog that, after any edit, enables login only when both the password and
 * account fields hold text, then clears the error line.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FieldsWatcher implements TextWatcher {

    final LoginDialog owner;

    FieldsWatcher(final LoginDialog owner) {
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
        if (!TextUtils.isEmpty(owner.passwordInput.getText().toString()) && !TextUtils.isEmpty(owner.accountInput.getText().toString())) {
            owner.setLoginEnabled(true);
        } else {
            owner.setLoginEnabled(false);
        }
        // The error text is blanked on every edit, so an error shown earlier disappears as soon as
        // the user types again.
        owner.errorText.setText("");
    }

}
