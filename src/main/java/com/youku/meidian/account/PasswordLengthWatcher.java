/*
 * Watcher on LoginFragment's password field: after each edit it shows the show-password checkbox
 * only while the field has text, and enables login only for a length of 6 to 16, showing or
 * clearing the invalid-password message to match.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.youku.meidian.R;

final class PasswordLengthWatcher implements TextWatcher {

    final LoginFragment owner;

    PasswordLengthWatcher(final LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence sequence, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (!TextUtils.isEmpty(owner.passwordInput.getText().toString())) {
            owner.showPasswordBox.setVisibility(View.VISIBLE);
        } else {
            owner.showPasswordBox.setVisibility(View.INVISIBLE);
        }
        // 判断密码边界值: <6 ,等于6， 大于6， 大于16
        int passwordLength = editable.length();
        // The phone field is not consulted here; an empty password, length 0, counts as too short
        // and shows the message.
        if (passwordLength < 6 || passwordLength > 16) {
            owner.setLoginEnabled(false);
            owner.errorText.setText(R.string.error_invalid_password);
        } else {
            owner.setLoginEnabled(true);
            owner.errorText.setText("");
        }

    }
}
