package com.youku.meidian.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Password entry dialog that reuses the EditDialogBase layout with its own validation.
 */
public final class PasswordDialog extends EditDialogBase {

	public PasswordDialog() {
	}

	public PasswordDialog(Context context) {
		super(context);
	}

	/**
	 * Greys the confirm button and makes it unclickable.
	 */
	public final void disableSubmit() {
		this.confirmButton.setBackgroundColor(getResources().getColor(2131165216));
		this.confirmButton.setClickable(false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.titleText.setText(2131427445);
		this.errorText.setText(2131427444);
		this.confirmButton.setText(2131427544);
		this.errorText.setTextColor(Color.RED);
		this.errorText.setVisibility(4);
		// The base class attaches MaxLengthWatcher in super.onViewCreated, so it must be removed after that
		// call to leave only the password rules.
		this.inputField.removeTextChangedListener(this.textWatcher);
		this.inputField.addTextChangedListener(new PasswordTextWatcher(this));
		disableSubmit();
	}
}
