/*
 * Binds a Sina Weibo account to the signed-in user. onCreate shows the progress and starts Weibo
 * authorization with a SinaAuthListener. startLogin sends the token string held in oauthToken to
 * the server's bind call, with a SinaLoginListener that holds the current account and the account
 * manager. showLoginError undoes startLogin's view changes and shows a failure message, so the
 * login button is visible again.
 */
package com.youku.meidian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.a.WeiboAuth;
import com.youku.meidian.R;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;

/**
 * Binds a Sina Weibo account: Weibo's authorization gives a token, which the server binds to the
 * signed-in account (SinaLoginListener). A failed bind can be retried with the login button.
 */
public class SinaWeiboLoginActivity extends BaseActivity {
    /**
     * startLogin reads b() from this and sends it as the "token" parameter, so it must be set
     * before startLogin runs.
     */
    com.sina.weibo.sdk.a.a_2 oauthToken;
    private View loginButton;
    private View progressView;
    private TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_login);
        loginButton = findViewById(R.id.login_tv);
        progressView = findViewById(R.id.progress);
        errorText = (TextView) findViewById(R.id.login_result_tv);
        loginButton.setOnClickListener(new SinaLoginClickListener(this));
        findViewById(R.id.close_btn).setOnClickListener(new CloseClickListener(this));
        // The progress shows from the start because authorization begins on the next line, before
        // the user does anything.
        progressView.setVisibility(View.VISIBLE);
        WeiboAuth.authorize(new SinaAuthListener(this));
    }

    /**
     * Clears any earlier error and swaps the login button for the progress while the bind request
     * is out.
     */
    static void startLogin(SinaWeiboLoginActivity activity) {
        activity.errorText.setText("");
        activity.loginButton.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        AccountManager accountManager = ManagerFactory.getInstance().getAccountManager();
        RequestParams params = new RequestParams();
        params.putString("token", activity.oauthToken.b());
        MeidianApi.getClient().bindExternal(params,
                new SinaLoginListener(activity, AccountManager.getAccount(), accountManager));
    }

    /**
     * Reverses startLogin's view state: the progress hides, the button returns and the failure
     * text is set.
     */
    static void showLoginError(SinaWeiboLoginActivity activity) {
        activity.progressView.setVisibility(View.GONE);
        activity.loginButton.setVisibility(View.VISIBLE);
        activity.errorText.setText(R.string.synchronize_fail);
    }
}
