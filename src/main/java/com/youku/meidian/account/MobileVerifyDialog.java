/*
 * Asks for a mobile number before a verification code is sent. The field starts with the number
 * saved under "mobile" in the user cache. A valid number is saved there again and sent with
 * AccountCheckCallback, which restores the button and progress view and moves on to the code
 * screen. MobileTextWatcher enables the submit button when the field has text, and the button is
 * made unclickable while a request is checked or sent.
 */
package com.youku.meidian.account;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.customUi.ProgressView;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.DeviceUtils;
import com.youku.meidian.util.ToastUtil;

public final class MobileVerifyDialog extends BaseDialogFragment implements View.OnClickListener {

	TextWatcher phoneWatcher;
	EditText mobileInput;
	RelativeLayout submitButton;
	TextView errorText;
	ProgressView progressView;
	private View backButton;
	private String mobile;
	/**
	 * Obtained in createView before the field is filled from it, and reused by onClick to save the
	 * number.
	 */
	private PrefStore preferences;

	void setSubmitEnabled(boolean isEnable) {
		if (isEnable) {
			this.submitButton.setEnabled(true);
		} else {
			this.submitButton.setEnabled(false);
		}
	}

	public MobileVerifyDialog() {
		super();
		this.phoneWatcher = new MobileTextWatcher(this);
	}

	@Override
	public final BaseDialogFragment asBaseDialog() {
		return this;
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.dialog_mobile_verify, container, false);
		PrefManager.getInstance();
		this.preferences = PrefManager.getUserCache();
		this.mobileInput = (EditText) view.findViewById(R.id.common_mobile_text);
		this.errorText = (TextView) view.findViewById(R.id.common_phone_error_text);
		this.backButton = view.findViewById(R.id.main_back);
		this.submitButton = (RelativeLayout) view.findViewById(R.id.common_submit_button);
		this.progressView = (ProgressView) view.findViewById(R.id.common_progress);
		this.mobileInput.addTextChangedListener(this.phoneWatcher);
		this.submitButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		setSubmitEnabled(false);
		// The watcher is already attached, so this setText fires it. A saved non-empty number
		// enables submit at once, overriding the setSubmitEnabled(false) just before.
		this.mobileInput.setText(this.preferences.getString("mobile"));
		return view;
	}

	@Override
	public final void show(android.support.v4.app.FragmentManager fm, String tag) {
		super.show(fm, tag);
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_submit_button:
			// Unclickable from here; each early return below and each AccountCheckCallback path
			// make it clickable again, so it cannot be tapped while this submit is in progress.
			this.submitButton.setClickable(false);
			this.errorText.setText("");
			int result;
			String phoneNumber = this.mobileInput.getText().toString();
			if (TextUtils.isEmpty(phoneNumber) || !DeviceUtils.isValidPhoneNumber(phoneNumber)) {
				result = 0;
				this.errorText.setText("手机号或密码错误");
			} else {
				// Saved before the network check, so a valid number is remembered even when no
				// request goes out.
				this.preferences.putString("mobile", phoneNumber);
				result = 1;
			}
			if (result == 0) {
				this.submitButton.setClickable(true);
				return;
			}
			this.progressView.setVisibility(View.VISIBLE);
			if (!MDApplication.networkConnected) {
				ToastUtil.show(R.string.network_not_available);
				this.progressView.setVisibility(View.GONE);
				this.submitButton.setClickable(true);
				return;
			}
			this.mobile = this.mobileInput.getText().toString();
			MeidianApi.getClient().sendVerificationCode(this.mobile, "2", new AccountCheckCallback(this));
			return;
		case R.id.main_back:
			dismiss();
			DialogHelper.showLoginDialog();
			return;
		default:
			return;
		}
	}
}
