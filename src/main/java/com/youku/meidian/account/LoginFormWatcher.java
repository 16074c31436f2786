/*
 * Watcher on LoginFragment's phone field: after each edit it enables login only when both fields
 * are filled and the password is 6 to 16 characters long, and it shows an invalid-password message
 * when the length is out of range.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.youku.meidian.R;

final class LoginFormWatcher implements TextWatcher {

    final LoginFragment owner;

    LoginFormWatcher(final LoginFragment owner) {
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
        if (!TextUtils.isEmpty(owner.passwordInput.getText().toString()) && !TextUtils.isEmpty(owner.phoneInput.getText().toString())) {
            String text = owner.passwordInput.getText().toString();
            int passwordLength = text.length();

            // 判断密码边界值: <6 ,等于6， 大于6， 大于16
            if (passwordLength < 6 || passwordLength > 16) {
                owner.setLoginEnabled(false);
                owner.errorText.setText(R.string.error_invalid_password);
                // Returns early so the message just set is not wiped by the clear at the end.
                return;
            } else {
                owner.setLoginEnabled(true);
            }
        } else {
            owner.setLoginEnabled(false);
        }
        owner.errorText.setText("");
    }

}
