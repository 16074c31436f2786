/*
 * Cleans and validates the nickname field. Input is run through StringUtil.filterInput and
 * trimmed; if that changes it, the field is rewritten, the cursor moves to the end and a tip is
 * shown. The save control is disabled while a non-empty text fails the length, charset or format
 * check, and is enabled otherwise.
 */
package com.youku.meidian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.meidian.R;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.StringUtil;
import com.youku.meidian.util.ToastUtil;

final class NicknameWatcher implements TextWatcher {
	final ProfileEditActivity activity;

	NicknameWatcher(ProfileEditActivity profileEditActivity) {
		activity = profileEditActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String text = activity.nicknameEdit.getText().toString();
		String s = StringUtil.filterInput(text).trim();
		if (!text.equals(s)) {
			activity.nicknameEdit.setText(s);
			activity.nicknameEdit.setSelection(s.length());
			ToastUtil.showTip(R.string.signin_invalid_name);
		}
		// The checks use the text as read before cleaning, and an empty text counts as valid.
		if (!text.equals("")
				&& (!DisplayUtils.isLengthValid(text)
				|| !DisplayUtils.isCharsetValid(text)
				|| !DisplayUtils.isFormatValid(text))) {
			ProfileEditActivity.setSaveEnabled(activity, false);
		} else {
			ProfileEditActivity.setSaveEnabled(activity, true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
	}
}
