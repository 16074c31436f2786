/*
 * Runs phone-and-password login. The login button checks the phone number, password and network
 * before sending the encrypted password with a LoginCallback. onLoginSuccess parses the returned
 * account, stores it and asks for the user's details with its uid and token. The account and
 * password fields get text watchers and the account field gets an Enter-key listener; all are
 * built in the constructor and attached in createView, and the login button starts disabled until
 * the watchers enable it.
 */
package com.youku.meidian.account;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.customUi.ProgressView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.util.DeviceUtils;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone and password login; success continues through LoginCallback and ResponseCallback.
 */
public final class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

	TextWatcher passwordWatcher;
	EditText accountInput;
	EditText passwordInput;
	CheckBox showPasswordCheck;
	TextView errorText;
	private RelativeLayout loginButton;
	View.OnKeyListener enterKeyListener;
	ProgressView progressView;
	private View backButton;
	private Animation shakeAnimation;
	/**
	 * Once non-empty, parseAccount puts this token on every account it parses, overriding whatever
	 * token the JSON carried.
	 */
	String accessToken;
	/**
	 * When null, parseAccount still returns the account but does not write it to storage.
	 */
	AccountManager accountCache;
	TextWatcher accountWatcher;

	/**
	 * Reads the results object of a response into an Account with Gson, returning null when the
	 * body is not JSON or has no results. When stored, the account replaces all accounts saved
	 * before, so only one remains.
	 */
	Account parseAccount(String body) {
		Account account = null;
		try {
			JSONObject jSONObject = new JSONObject(body).getJSONObject("results");
			com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
			account = jsonMapper.fromJson(jSONObject.toString(), Account.class);
			if (!TextUtils.isEmpty(this.accessToken)) {
				account.setAccess_token(this.accessToken);
			}
			if (!(this.accountCache == null || account == null)) {
				AccountManager.clearAccounts();
				AccountManager.insertAccount(account);
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return account;
	}

	void showLoginError(int errorCode) {
		// 40018 and 40401 share the wrong-phone-or-password message; any other code leaves the
		// error text as it was.
		switch (errorCode) {
		case 40018:
			this.errorText.setText(R.string.login_wrong_phone_or_password);
			return;
		case 40019:
			this.errorText.setText(R.string.login_error_40019);
			return;
		case 40401:
			this.errorText.setText(R.string.login_wrong_phone_or_password);
			return;
		default:
			return;
		}
	}

	// Stores the token from the login response and requests the user's details with it
	void onLoginSuccess(String body) {
		Account account = parseAccount(body);
		if (account != null) {
			String uid = account.getUid();
			String token = account.getAccess_token();
			// If either the uid or the token is empty nothing further happens and no error is
			// shown.
			if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
				// Stored before the request so that any later parseAccount call applies this
				// token.
				this.accessToken = token;
				RequestParams params = new RequestParams();
				params.putString("tuid", uid);
				params.putString("access_token", token);
				MeidianApi.getClient().getUserInfo(params, new ResponseCallback(this));
			}
		}
	}

	public LoginDialog() {
		super();
		// Built once here and attached to the views in createView.
		this.enterKeyListener = new EnterKeyListener(this);
		this.passwordWatcher = new InputWatcher(this);
		this.accountWatcher = new FieldsWatcher(this);
	}

	void setLoginEnabled(boolean isEnable) {
		if (isEnable) {
			this.loginButton.setEnabled(true);
		} else {
			this.loginButton.setEnabled(false);
		}
	}

	@Override
	public final BaseDialogFragment asBaseDialog() {
		return this;
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.dialog_login_mobile, container, false);
		this.shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.error_shake);
		this.accountInput = (EditText) view.findViewById(R.id.common_mobile_text);
		this.passwordInput = (EditText) view.findViewById(R.id.login_password_text);
		this.errorText = (TextView) view.findViewById(R.id.login_error_text);
		this.progressView = (ProgressView) view.findViewById(R.id.common_progress);
		this.showPasswordCheck = (CheckBox) view.findViewById(R.id.common_show_password_check);
		this.backButton = view.findViewById(R.id.main_back);
		this.loginButton = (RelativeLayout) view.findViewById(R.id.login_button);
		TextView forgotText = (TextView) view.findViewById(R.id.login_miss_text);
		// Disabled first; the two text watchers enable the button as the fields change.
		setLoginEnabled(false);
		this.showPasswordCheck.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);
		forgotText.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.accountInput.addTextChangedListener(this.accountWatcher);
		this.passwordInput.addTextChangedListener(this.passwordWatcher);
		this.accountInput.setOnKeyListener(this.enterKeyListener);
		ManagerFactory.getInstance();
		// parseAccount only checks this for null, to decide whether to store the parsed account.
		this.accountCache = ManagerFactory.getAccountManager();
		this.showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		return view;
	}

	@Override
	public final void show(android.support.v4.app.FragmentManager fm, String tag) {
		super.show(fm, tag);
	}

	public final void onClick(View v) {
		int isEmpty;
		String phone;
		RequestParams params;
		switch (v.getId()) {
		case R.id.login_miss_text:
			// The login dialog is dismissed before MobileVerifyDialog is shown, so the two are
			// never open together from this path.
			dismiss();
			new MobileVerifyDialog().show(getFragmentManager(), "find_account_of_mobile_dialog");
			return;
		case R.id.main_back:
			dismiss();
			DialogHelper.showMainLoginDialog();
			return;
		case R.id.login_button:
			// Old error text is cleared and progress shown before the checks. Each failing check
			// hides the progress again, while a sent request leaves it visible because this method
			// does not hide it then.
			this.errorText.setText("");
			this.progressView.setVisibility(View.VISIBLE);
			String phoneOrEmail = this.accountInput.getText().toString();
			String password = this.passwordInput.getText().toString();
			phone = this.accountInput.getText().toString();
			// isEmpty 0 marks a failed check. The account text must pass
			// DeviceUtils.isValidPhoneNumber, so anything that is not a phone number stops here
			// with the wrong-phone-or-password message.
			if (TextUtils.isEmpty(phone) || !DeviceUtils.isValidPhoneNumber(phone)) {
				isEmpty = 0;
				this.errorText.setText(R.string.login_wrong_phone_or_password);
			} else {
				isEmpty = 1;
			}
			if (isEmpty == 0) {
				this.progressView.setVisibility(View.GONE);
				return;
			} else if (TextUtils.isEmpty(this.passwordInput.getText().toString())) {
				this.errorText.setText(R.string.login_password_empty);
				isEmpty = 0;
			} else {
				isEmpty = 1;
			}
			if (isEmpty == 0) {
				this.progressView.setVisibility(View.GONE);
				return;
			} else if (!MDApplication.networkConnected) {
				ToastUtil.show("当前网络不可用，请检查你的网络设置");
				this.progressView.setVisibility(View.GONE);
				return;
			} else {
				params = new RequestParams();
				params.putString("passport", phoneOrEmail);
				// The account text is sent as passport and the password only after
				// DisplayUtils.encryptPassword.
				params.putString("pwd", DisplayUtils.encryptPassword(password));
				MeidianApi.getClient().login(params, new LoginCallback(this));
				return;
			}
		default:
			return;
		}
	}
}
