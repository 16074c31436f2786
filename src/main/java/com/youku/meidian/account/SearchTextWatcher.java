/*
 * Enables the submit control whenever the code input holds any text, and clears the error message
 * after every edit.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final VerifyCodeFragment panel;

    SearchTextWatcher(VerifyCodeFragment fragment) {
        this.panel = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean enabled;
        VerifyCodeFragment verifyCodeFragment = this.panel;
        // Reads the input field itself rather than the passed Editable; an empty string disables
        // submit, so deleting the last character turns it off.
        if (TextUtils.isEmpty(this.panel.codeInput.getText().toString())) {
            enabled = false;
        } else {
            enabled = true;
        }
        verifyCodeFragment.setSubmitEnabled(enabled);
        this.panel.errorText.setText("");
    }
}
