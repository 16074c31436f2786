/*
 * Reuses EditDialogBase's single-field dialog with its own title, error and button texts, and
 * replaces the length watcher with PasswordTextWatcher. disableSubmit paints the confirm button
 * pink_30 and makes it unclickable. The dialog opens that way, and only an edit can enable it.
 */
package com.youku.meidian.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.youku.meidian.R;

public final class PasswordDialog extends EditDialogBase {

	public PasswordDialog() {
	}

	public PasswordDialog(Context context) {
		super(context);
	}

	/**
	 * Called once when the view is set up and again by PasswordTextWatcher whenever the text fails
	 * validation.
	 */
	public final void disableSubmit() {
		this.confirmButton.setBackgroundColor(getResources().getColor(R.color.pink_30));
		this.confirmButton.setClickable(false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.titleText.setText(R.string.edit_alias_title);
		this.errorText.setText(R.string.edit_alias_invalid);
		this.confirmButton.setText(R.string.edit_alias_save);
		this.errorText.setTextColor(Color.RED);
		this.errorText.setVisibility(View.INVISIBLE);
		// The base class attaches MaxLengthWatcher in super.onViewCreated, so it must be removed after that
		// call to leave only the password rules.
		this.inputField.removeTextChangedListener(this.textWatcher);
		this.inputField.addTextChangedListener(new PasswordTextWatcher(this));
		disableSubmit();
	}
}
