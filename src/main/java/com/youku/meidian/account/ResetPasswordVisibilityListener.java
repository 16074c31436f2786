/*
 * Shows or hides the new password's characters as the visibility checkbox toggles.
 */
package com.youku.meidian.account;

import android.text.Editable;
import android.text.Selection;
import android.widget.CompoundButton;

final class ResetPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
  final ResetPasswordFragment fragment;

  ResetPasswordVisibilityListener(ResetPasswordFragment fragment) {
    super();
    this.fragment = fragment; }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // text|visible-password when checked, text|password otherwise
    if (isChecked) {
      fragment.passwordInput.setInputType(0x00000091);
    } else {
      fragment.passwordInput.setInputType(0x00000081);
    }
    // Puts the cursor after the last character whatever its position before the input-type change:
    // for an eight-character password it lands at 8.
    Editable ed = fragment.passwordInput.getText();
    Selection.setSelection(ed, ed.length());
  }
}
