/*
 * Cleans the nickname field as it changes, and enables RegisterFragment's submit button only for a
 * nickname that passes the DisplayUtils checks.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.StringUtil;

final class NicknameWatcher implements TextWatcher {
    final RegisterFragment fragment;

    NicknameWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; the filtered and trimmed text replaces it only
        // when the two differ.
        String oriString = fragment.nicknameInput.getText().toString();
        String newString = StringUtil.filterInput(oriString).trim();
        if (!oriString.equals(newString)) {
            // setText fires this watcher again, but the second pass finds the text already clean,
            // so the recursion stops after one round. The cursor is then moved to the end.
            fragment.nicknameInput.setText(newString);
            fragment.nicknameInput.setSelection(newString.length());
        }
        // An empty nickname leaves the submit state and the error text as they were.
        if (!TextUtils.isEmpty(newString)) {
            if (newString.equals("") || DisplayUtils.isLengthValid(newString)
                    && DisplayUtils.isCharsetValid(newString)
                    && DisplayUtils.isFormatValid(newString)) {
                fragment.setSubmitEnabled(true);
                fragment.errorText.setText("");
            } else {
                fragment.setSubmitEnabled(false);
                fragment.errorText.setText(R.string.nickname_input_guide);
            }
        }
    }
}
