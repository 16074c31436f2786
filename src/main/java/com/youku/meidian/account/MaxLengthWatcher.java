/*
 * Keeps EditDialogBase's confirm button and remaining-count hint in step with the text. After each
 * change the hint shows maxLength minus the length, and the button is either dimmed and
 * unclickable or fully opaque and clickable.
 */
package com.youku.meidian.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MaxLengthWatcher implements TextWatcher {

	private EditDialogBase dialog;

	MaxLengthWatcher(EditDialogBase editDialogBase) {
		this.dialog = editDialogBase;
	}

	public final void afterTextChanged(Editable editable) {
		// With maxLength 30, 32 characters gives -2: it shows in red and disables confirm. 0
		// characters gives 30, and whitespace-only text trims to empty; both disable confirm
		// without showing the hint. 5 characters gives 25, which enables confirm and hides the
		// hint.
		int count = this.dialog.maxLength - editable.length();
		this.dialog.hintText.setText((this.dialog.maxLength - editable.length()) + "");
		if (count < 0) {
			this.dialog.confirmButton.getBackground().setAlpha(76);
			this.dialog.confirmButton.setClickable(false);
			this.dialog.hintText.setTextColor(Color.RED);
			this.dialog.hintText.setVisibility(View.VISIBLE);
		} else if (count == 30 || editable.toString().trim().equals("") || editable.toString().trim().equals("\n")) {
			this.dialog.confirmButton.getBackground().setAlpha(76);
			this.dialog.confirmButton.setClickable(false);
		} else {
			this.dialog.confirmButton.getBackground().setAlpha(255);
			this.dialog.confirmButton.setClickable(true);
			this.dialog.hintText.setVisibility(View.INVISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
