/*
 * A dialog fragment for editing one line of text. onViewCreated binds the layout's views, fills in
 * the text given to setInitialText and attaches a MaxLengthWatcher that dims the confirm button
 * and shows the remaining count. Confirm hands the text to the TextSubmitListener and closes the
 * dialog; cancel only closes it. Subclasses read the protected views and may swap the watcher kept
 * in textWatcher.
 */
package com.youku.meidian.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.meidian.R;

public class EditDialogBase extends android.support.v4.app.DialogFragment implements View.OnClickListener {

	private static final String TAG = EditDialogBase.class.getSimpleName();
	protected TextView confirmButton;
	protected EditText inputField;
	protected TextView hintText;
	protected TextView errorText;
	protected TextView titleText;
	private View cancelButton;
	/**
	 * Set to 30 in onViewCreated; MaxLengthWatcher also treats 30 remaining characters as an empty
	 * field, so the two values must change together.
	 */
	protected int maxLength;
	private String initialText;
	protected Context context;
	private TextSubmitListener listener;
	/**
	 * Kept so a subclass can remove the default watcher after calling super.onViewCreated.
	 */
	protected TextWatcher textWatcher;

	public EditDialogBase() {
	}

	public EditDialogBase(Context context) {
		this.context = context;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_edit_text, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.maxLength = 30;
		this.inputField = (EditText) view.findViewById(R.id.common_info_text);
		this.confirmButton = (TextView) view.findViewById(R.id.common_confirm_button);
		this.hintText = (TextView) view.findViewById(R.id.common_length_text);
		this.errorText = (TextView) view.findViewById(R.id.common_error_text);
		this.titleText = (TextView) view.findViewById(R.id.common_title_text);
		this.cancelButton = view.findViewById(R.id.common_cancel_button);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		// setInitialText must be called before the view is created for its text to appear here;
		// the cursor is then placed after the last character.
		this.inputField.setText(this.initialText);
		this.inputField.setSelection(this.inputField.getText().length());
		this.hintText.setVisibility(View.INVISIBLE);
		this.textWatcher = new MaxLengthWatcher(this);
		this.inputField.addTextChangedListener(this.textWatcher);
		String text = this.inputField.getText().toString();
		// Only an empty starting text disables confirm here; later edits are handled by the
		// watcher.
		if (text.equals("")) {
			this.confirmButton.setClickable(false);
		}
	}

	public final void setListener(TextSubmitListener listener) {
		this.listener = listener;
	}

	public final void setInitialText(String initialText) {
		this.initialText = initialText;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.EditTextDialog);
		// Neither the back key nor a touch outside closes the dialog, so only its buttons can.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_confirm_button:
			// With a listener, control falls through into the cancel case, so the dialog closes
			// after onSubmit; without one the click does nothing and the dialog stays open.
			if (this.listener != null) {
				this.listener.onSubmit(this.inputField.getText().toString());
			} else {
				return;
			}
		case R.id.common_cancel_button:
			dismiss();
			return;
		default:
			return;
		}
	}
}
