/*
 * Dialog where the user enters a six-character code sent to a mobile number. It runs in one of two
 * modes, set through the "tag" argument. Mode 1 checks the code through FindAccountCallback, which
 * opens ResetPasswordFragment. Mode 2 sends the profile saved in the user prefs together with the
 * code, and CodeVerifyCallback then logs in through AddFriendCallback. A Timer runs a
 * HintTimerTask every second, and the callbacks work directly on this fragment's package-private
 * fields.
 */
package com.youku.meidian.account;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.youku.meidian.util.ToastUtil;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCodeFragment extends BaseDialogFragment implements View.OnClickListener {
    EditText codeInput;
    private RelativeLayout submitLayout;
    Button nextButton;
    TextView errorText;
    private TextView titleText;
    private View backView;
    ProgressView progressView;
    private PrefStore userPrefs;
    AccountManager accountStore;
    String accessToken;
    /**
     * Created by startCountdown. Each call replaces timer and timerTask with new instances.
     */
    Timer timer;
    HintTimerTask timerTask;
    /**
     * -1 until show reads the "tag" argument. Mode 1 gives the verify_account title and the reset
     * flow, and mode 2 gives the register title and registration.
     */
    int mode = -1;
    /**
     * Set back to 60 by onCountdownFinished and when CodeVerifyCallback stops the countdown.
     */
    int countdownSeconds = 60;
    /**
     * Built with this fragment, so it can reach the fragment's package-private members.
     */
    TextWatcher codeWatcher = new SearchTextWatcher(this);
    private String gender;
    private String avatarSmall;
    private String avatarMiddle;
    private String nickname;
    private String mobile;
    private String password;
    private String uploadContact;
    /**
     * Set by validateCode from the input, so it holds the last text checked.
     */
    private String code;
    private String birthday;


    private void startCountdown() {
        timer = new Timer();
        timerTask = new HintTimerTask(this);
        // The first run is immediate (delay 0), then it repeats every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Accepts exactly six characters only. "123456" passes and is saved under "code" in the user
     * prefs, so ResetPasswordFragment can send the same code later. "12345" or an empty field sets
     * the invalid-code message, hides the spinner and returns false.
     */
    private boolean validateCode() {
        boolean right = true;
        code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            errorText.setText(R.string.input_invailed_code);
            right = false;
            progressView.setVisibility(View.GONE);
        } else {
            userPrefs.putString("code", code);
        }
        return right;
    }

    /**
     * Reads the reply's "results" object into an Account and overrides its token with accessToken
     * when that is non-empty. Unlike ResetPasswordFragment's version, it never touches the account
     * store. Bad JSON or a missing "results" is logged and yields null.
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
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Puts countdownSeconds back to 60 for the next countdown. It takes the fragment as a
     * parameter rather than using this.
     */
    static void onCountdownFinished(VerifyCodeFragment fragment) {
        fragment.countdownSeconds = 60;
    }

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
        View view = inflater.inflate(R.layout.dialog_verifycode, container, false);
        userPrefs = PrefManager.getInstance().getUserCache();
        codeInput = (EditText) view.findViewById(R.id.VerifyCode);
        submitLayout = (RelativeLayout) view.findViewById(R.id.submit_layout);
        nextButton = (Button) view.findViewById(R.id.sendCode);
        errorText = (TextView) view.findViewById(R.id.firstError);
        titleText = (TextView) view.findViewById(R.id.title);
        backView = view.findViewById(R.id.back);
        progressView = (ProgressView) view.findViewById(R.id.progressBar);
        submitLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it to keep the
        // send-code button inactive at first.
        nextButton.setClickable(false);
        backView.setOnClickListener(this);
        // The watcher is attached before the saved code is filled in below, so it also sees that
        // text.
        codeInput.addTextChangedListener(codeWatcher);
        accountStore = ManagerFactory.getInstance().getAccountManager();
        setSubmitEnabled(false);
        if (mode == 1) {
            titleText.setText(R.string.verify_account);
        } else if(mode == 2) {
            titleText.setText(R.string.register);
        }
        // Restores a code entered earlier in the flow, for example when ResetPasswordFragment's
        // back button reopens this dialog.
        codeInput.setText(userPrefs.getString("code"));
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The countdown starts as soon as the fragment is created, before its view exists.
        startCountdown();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Arguments are read right after super.show, so they must be set before show is called.
        if (getArguments() != null) {
            this.mode = getArguments().getInt("tag");
            mobile = getArguments().getString("mobile");
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                // The saved code is removed on leaving, so a later createView does not restore it.
                userPrefs.remove("code");
                if (mode == 1) {
                    MobileVerifyDialog dialog = new MobileVerifyDialog();
                    dialog.show(getFragmentManager(), "dialog");
                } else if (mode == 2) {
                    LoginFragment fragment = new LoginFragment();
                    fragment.show(getFragmentManager(), "dialog");
                }
                break;
            case R.id.sendCode:
                // The countdown restarts before the network check, so it runs even when offline.
                startCountdown();
                if (!MDApplication.networkConnected) {
                    ToastUtil.show(R.string.network_alert);
                    progressView.setVisibility(View.GONE);
                    break;
                }
                // "2" when verifying an existing account, "1" when registering
                String type;
                if (mode == 1) {
                    type = "2";
                } else {
                    type = "1";
                }
                // Here mobile comes from the "mobile" argument, not from the prefs.
                MeidianApi.getClient().sendVerificationCode(mobile, type, new SendCodeCallback(this));
                break;
            case R.id.submit_layout:
                // Clears any earlier error before the new attempt.
                errorText.setText("");
                if (!MDApplication.networkConnected) {
                    ToastUtil.show(R.string.network_alert);
                    break;
                }
                progressView.setVisibility(View.VISIBLE);
                RequestParams params;
                if (mode == 1) {
                    try {
                        // In mode 1 the mobile stored in prefs overwrites the argument's value. A
                        // failure to read it is logged and the old value is kept.
                        mobile = userPrefs.getString("mobile");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // validateCode has already hidden the spinner on failure. Returning leaves
                    // onClick without sending a request.
                    if (!validateCode()) {
                        progressView.setVisibility(View.GONE);
                        return;
                    }
                    params = new RequestParams();
                    params.putString("mobile", mobile);
                    params.putString("code", code);
                    MeidianApi.getClient().validateCode(params, new FindAccountCallback(this));
                } else if (mode == 2) {
                    try {
                        nickname = userPrefs.getString("nickname");
                        mobile = userPrefs.getString("mobile");
                        birthday = userPrefs.getString("birthday");
                        avatarSmall = userPrefs.getString("avatar_small");
                        avatarMiddle = userPrefs.getString("avatar_middle");
                        password = userPrefs.getString("pwd");
                        // Int values are sent as strings: a stored gender of 1 becomes "1". If any
                        // read in this block throws, the fields not yet read keep their earlier
                        // values.
                        gender = userPrefs.getInt("gender") + "";
                        uploadContact = userPrefs.getInt("upload_contact") + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!validateCode()) {
                        return;
                    }
                    // A second offline check runs after the fields are gathered and the code is
                    // validated, and it hides the spinner that was shown above.
                    if (!MDApplication.networkConnected) {
                        ToastUtil.show(R.string.network_alert);
                        progressView.setVisibility(View.GONE);
                        break;
                    }
                    params = new RequestParams();
                    params.putString("nickname", nickname);
                    params.putString("mobile", mobile);
                    params.putString("birthday", birthday);
                    params.putString("avatar_small", avatarSmall);
                    params.putString("avatar_middle", avatarMiddle);
                    params.putString("pwd", password);
                    params.putString("gender", gender);
                    params.putString("upload_contact", uploadContact);
                    params.putString("code", code);
                    MeidianApi.getClient().register(params, new CodeVerifyCallback(this));
                }
                break;
        }
    }
}
