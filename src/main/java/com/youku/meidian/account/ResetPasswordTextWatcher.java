/*
 * Re-checks the reset-password field after each edit. It shows the visibility checkbox only while
 * the field has text. It enables submit and clears the error only for a length of 6 to 16
 * characters.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.youku.meidian.R;

final class ResetPasswordTextWatcher implements TextWatcher {
  final ResetPasswordFragment fragment;

  ResetPasswordTextWatcher(ResetPasswordFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The fragment's field and the edited text are read separately: one decides the checkbox, the
    // other decides the length.
    String passwordString = fragment.passwordInput.getText().toString();
    // INVISIBLE keeps the checkbox's space, so the layout does not shift.
    if (!TextUtils.isEmpty(passwordString)) {
      fragment.passwordVisibleBox.setVisibility(View.VISIBLE);
    } else {
      fragment.passwordVisibleBox.setVisibility(View.INVISIBLE);
    }
    // An empty field has length 0, so it also shows the length error and disables submit.
    int length = editable.length();
    // Inclusive range: 5 characters disables submit, 6 and 16 enable it, and 17 disables it again.
    if (6 <= length && length <= 16) {
      fragment.setSubmitEnabled(true);
      // Clears any earlier length error once the length is valid.
      fragment.errorText.setText("");
    } else {
      fragment.setSubmitEnabled(false);
      fragment.errorText.setText(R.string.password_length_err);
    }

  }
}
