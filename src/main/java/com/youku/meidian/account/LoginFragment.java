/*
 * Phone-and-password form dialog: createView binds the views, restores the last phone number from
 * the user cache and attaches watchers that control the submit button. Pressing the button
 * validates the phone and password, saves them to preferences and asks the server to send a
 * verification code, and MobileCheckCallback decides what opens next. The forgot-password button
 * closes this dialog and opens RegisterFragment instead.
 */
package com.youku.meidian.account;

import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ToastUtil;

public final class LoginFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * User cache store, assigned in createView; onClick writes the mobile number and the encoded
     * password to it.
     */
    private PrefStore preferences;
    RelativeLayout loginButton;
    private View forgotButton;

    EditText phoneInput;
    EditText passwordInput;
    CheckBox showPasswordBox;
    TextView errorText;
    ProgressView progressView;
    /**
     * Phone number captured just before the request; MobileCheckCallback reads it later to pass it
     * on to the verification dialog.
     */
    String phoneNumber;

    /**
     * 根据服务端错误码显示错误提示
     */
    void showErrorMessage(final int errorCode) {
        // Only four server codes map to messages; any other code leaves the error text as it was.
        switch (errorCode) {
            case 40004:
                errorText.setText(R.string.error_invalid_clientkey);
                break;
            case 40005:
                errorText.setText(R.string.error_invalid_sign);
                break;
            case 40010:
                errorText.setText(R.string.error_code_40010);
                break;
            case 40012:
                errorText.setText(R.string.error_invalid_mobile);
                break;
            default:
                break;
        }
    }

    /**
     * 切换密码是否明文显示，并把光标移到末尾
     */
    void setPasswordVisible(final boolean visible) {
        if (visible) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable etext = passwordInput.getText();
        // Places the cursor after the last character, for example at position 8 for an 8-character
        // password, so typing continues at the end after the switch.
        Selection.setSelection(etext, etext.length());
    }

    /**
     * 设置登陆按钮是否允许点击
     */
    void setLoginEnabled(final boolean enable) {
        if (enable) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public BaseDialogFragment asBaseDialog() {
        return this;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);

        PrefManager.getInstance();
        preferences = PrefManager.getUserCache();

        phoneInput = (EditText) view.findViewById(R.id.dialog_login_phone_input);
        passwordInput = (EditText) view.findViewById(R.id.dialog_login_password_input);
        errorText = (TextView) view.findViewById(R.id.dialog_login_error_text);
        showPasswordBox = (CheckBox) view.findViewById(R.id.dialog_login_show_password);
        forgotButton = view.findViewById(R.id.dialog_login_forgot_password_button);
        loginButton = (RelativeLayout) view.findViewById(R.id.dialog_login_login_btn);
        progressView = (ProgressView) view.findViewById(R.id.dialog_login_loading_progress_bar);

        // The button starts disabled until a watcher sees valid input.
        setLoginEnabled(false);

        loginButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        // Each field gets its own watcher and both write to the same button and error text, so the
        // field changed last decides their state; only the phone watcher also requires both fields
        // to be non-empty.
        phoneInput.addTextChangedListener(phoneWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

        phoneInput.setOnKeyListener(enterKeyListener);
        showPasswordBox.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));

        // Setting the saved number fires phoneWatcher; while the password is empty, login stays
        // disabled.
        phoneInput.setText(preferences.getString("mobile"));
        return view;
    }

    /**
     * 密码监听器：6-16个字符
     */
    TextWatcher passwordWatcher = new PasswordLengthWatcher(this);

    /**
     * 回车检测当框监听器
     */
    View.OnKeyListener enterKeyListener = new LoginEnterKeyListener(this);

    /**
     * 设置登陆表格监听器
     */
    TextWatcher phoneWatcher = new LoginFormWatcher(this);

    @Override
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.dialog_login_login_btn:
                errorText.setText("");
                String password = passwordInput.getText().toString();
                String phone = phoneInput.getText().toString();
                // Each check runs only if the one before it passed, so errorText shows the first
                // failure: the phone is checked first, then an empty password.
                boolean phoneOk = true;
                boolean passwordOk = true;

                // 判断手机号码的合法性
                String text = phoneInput.getText().toString();
                if (TextUtils.isEmpty(text) || !DeviceUtils.isValidPhoneNumber(text)) {
                    phoneOk = false;
                    errorText.setText(R.string.error_invalid_phone);
                }
                if (phoneOk) {
                    // 判断密码是否为空
                    String pwText = passwordInput.getText().toString();
                    if (TextUtils.isEmpty(pwText)) {
                        passwordOk = false;
                        errorText.setText(R.string.error_empty_password);
                    }

                    if (passwordOk) {
                        // 发送验证码到用户的手机
                        preferences.putString("mobile", phone);
                        // The password is stored only in the form returned by
                        // DisplayUtils.encryptPassword, not as typed.
                        preferences.putString("pwd", DisplayUtils.encryptPassword(password));

                        preferences.putInt("upload_contact", 1);
                        progressView.setVisibility(View.VISIBLE);

                        // Preferences are already written when this check fails, so an offline
                        // attempt still updates the saved number and password.
                        if (!MDApplication.networkConnected) {
                            ToastUtil.show("当前网络不可用，请检查你的网络设置");
                            progressView.setVisibility(View.GONE);
                            return;
                        }
                        // The button stays disabled while the request is in flight;
                        // MobileCheckCallback enables it again on each of its three outcomes.
                        loginButton.setEnabled(false);
                        phoneNumber = phoneInput.getText().toString();

                        MeidianApi.getClient()
                                .sendVerificationCode(phoneNumber, "1",
                                        new MobileCheckCallback(this));
                    }
                }
                break;
            case R.id.dialog_login_forgot_password_button:
                // This dialog is dismissed before RegisterFragment is shown through the same
                // fragment manager.
                dismiss();
                new RegisterFragment().show(getFragmentManager(), "dialog");
                break;
        }
    }

}
