/*
 * Dialog for choosing a new password after a recovery code was accepted. Submit sends the mobile
 * and code that VerifyCodeFragment saved in the user prefs, together with the encrypted new
 * password. VerifyAccountCallback handles the reply and logs in with the returned uid and token,
 * and ResetPasswordCallback finishes the flow. Back reopens VerifyCodeFragment in mode 1. The
 * callbacks work directly on this fragment's package-private fields: progressView, errorText,
 * accountStore and accessToken.
 */
package com.youku.meidian.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.json.JsonMapper;
import com.youku.json.JsonParseException;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.customUi.ProgressView;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.DisplayUtils;
import com.youku.meidian.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResetPasswordFragment extends BaseDialogFragment implements View.OnClickListener {
    EditText passwordInput;
    private RelativeLayout submitLayout;
    ProgressView progressView;
    CheckBox passwordVisibleBox;
    TextView errorText;
    private View backView;

    private PrefStore userPrefs;
    AccountManager accountStore;
    /**
     * Set by VerifyAccountCallback from the reset reply. parseAccount copies it into any account
     * parsed afterwards, such as the one from the login reply.
     */
    String accessToken;
    private String newPassword;
    /**
     * Built with this fragment, so it can reach the fragment's package-private members.
     */
    TextWatcher passwordWatcher = new ResetPasswordTextWatcher(this);

    /**
     * Reads the reply's "results" object into an Account and overrides the account's token with
     * accessToken when that is non-empty. When accountStore is set, it also replaces all stored
     * accounts with this one. A reply without "results", or with bad JSON, is logged and yields
     * null, and the store is left untouched.
     */
    Account parseAccount(String content) {
        Account account = null;
        try {

            JSONObject obj = new JSONObject(content);
            JSONObject result = obj.getJSONObject("results");
            JsonMapper gsonParser = new JsonMapper();
            account = gsonParser.fromJson(result.toString(), Account.class);
            if (!TextUtils.isEmpty(accessToken)) {
                account.setAccess_token(accessToken);
            }
            if (accountStore != null && account != null) {
                accountStore.clearAccounts();
                accountStore.insertAccount(account);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * A disabled view gets no clicks, so submit works only after something calls this with true.
     * createView starts it disabled.
     */
    void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitLayout.setEnabled(true);
        } else {
            submitLayout.setEnabled(false);
        }
    }

    @Override
    public final BaseDialogFragment asBaseDialog() {
        return this;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_reset_password, container, false);
        // The user prefs hold the mobile and code written earlier in the flow. onClick reads both
        // from here.
        userPrefs = PrefManager.getInstance().getUserCache();
        passwordInput = (EditText) view.findViewById(R.id.password);
        submitLayout = (RelativeLayout) view.findViewById(R.id.reset_submit_layout);
        progressView = (ProgressView) view.findViewById(R.id.progressBar);
        passwordVisibleBox = (CheckBox) view.findViewById(R.id.check_view);
        backView = view.findViewById(R.id.back);
        errorText = (TextView) view.findViewById(R.id.firstError);
        submitLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        passwordInput.addTextChangedListener(passwordWatcher);
        // accountStore is only set here, so a parseAccount call made before createView skips the
        // store update.
        accountStore = ManagerFactory.getInstance().getAccountManager();
        passwordVisibleBox.setOnCheckedChangeListener(new ResetPasswordVisibilityListener(this));
        setSubmitEnabled(false);
        return view;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public final void onClick(View v) {
        boolean right = true;
        switch (v.getId()) {
            case R.id.back:
                this.dismiss();
                VerifyCodeFragment fragment = new VerifyCodeFragment();
                Bundle bundle = new Bundle();
                // Tag 1 puts VerifyCodeFragment in mode 1. The mobile passed along comes from the
                // prefs.
                bundle.putInt("tag", 1);
                bundle.putString("mobile", userPrefs.getString("mobile"));
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), "find_account_of_code_dialog");
                break;
            case R.id.reset_submit_layout:
                // The offline check comes first, so an offline device sees neither error text nor
                // the spinner.
                if (!MDApplication.networkConnected) {
                    ToastUtil.show(R.string.network_alert);
                    break;
                }
                newPassword = this.passwordInput.getText().toString();
                // Only emptiness is checked: any non-empty password is sent.
                if (TextUtils.isEmpty(newPassword)) {
                    errorText.setText(R.string.input_password);
                    right = false;
                }
                if (right) {
                    progressView.setVisibility(View.VISIBLE);
                    String mobileString = userPrefs.getString("mobile");
                    // validateCode in VerifyCodeFragment writes this value after a six-character
                    // code passes.
                    String code = userPrefs.getString("code");
                    RequestParams params = new RequestParams();
                    params.putString("mobile", mobileString);
                    params.putString("code", code);
                    // Only the output of DisplayUtils.encryptPassword is sent. The raw text stays
                    // in newPassword.
                    params.putString("new_pwd", DisplayUtils.encryptPassword(newPassword));
                    MeidianApi.getClient().resetPassword(params, new VerifyAccountCallback(this));
                }
                break;
        }
    }

}
