/*
 * Builds the settings screen: account-dependent login and Weibo binding rows, auto-play and
 * cache-size display, update check, feedback, logout flows and a server URL picker. onViewCreated
 * binds the views and listeners, and refreshAccountState then styles the rows from the stored
 * account; the event-bus handlers rerun it on click, logout and like events. Dialog buttons are
 * handled by separate listener classes that receive this fragment and use its package-visible
 * fields, such as account, bindWeiboText, loadingView, updateView and the URL settings that
 * saveUrlConfig writes to preferences.
 */
package com.youku.meidian.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.DialogHelper;
import com.youku.meidian.account.MessageDialog;
import com.youku.meidian.activity.FeedbackActivity;
import com.youku.meidian.activity.IntroductionActivity;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.SinaWeiboLoginActivity;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.event.ClickEvent;
import com.youku.meidian.event.DataClearedEvent;
import com.youku.meidian.event.LikeEvent;
import com.youku.meidian.event.LogoutEvent;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.manager.ClientReporter;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.PrefStore;
import com.youku.meidian.util.CacheUtils;
import com.youku.meidian.util.FileUtils;
import com.youku.meidian.util.ToastUtil;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private static final String	TAG			= SettingsFragment.class
														.getSimpleName();

    private TextView			versionText;
    private TextView			cacheSizeText;
    private TextView			loginText;
    private CheckBox			autoPlayCheckBox;
    TextView					bindWeiboText;

    private View				feedbackView;
    private View				introView;
    private View				updateRow;
    private View				logoutRow;
    private View				loginRow;

    /**
     * Settings store from PrefManager, set in onCreate and used for the auto-play and URL values.
     */
    PrefStore					preferences;

    /**
     * Account as of the last refreshAccountState; null when logged out, and the bind and login
     * handlers branch on it.
     */
    Account						account;

    View						loadingView;

    /**
     * Made visible by the update row; while it is visible, further update taps are ignored.
     */
    View						updateView;

    /**
     * Reads the account only when the account manager reports one. Logged out: login wording,
     * bind-Weibo text, version hidden. Logged in: logout wording and background; sina_token_type 2
     * shows the unbind text, type 1 or any other value shows the bind text, and only values other
     * than 1 and 2 make the version text visible.
     */
    private void refreshAccountState() {
        account = ManagerFactory.getInstance().getAccountManager().hasAccount() ? AccountManager
                .getAccount() : null;
        if (account == null) {
            loginText.setText(R.string.SettingsActivity_username);
            loginText.setTextColor(Color.parseColor("#ffffff"));
            loginRow.setBackgroundResource(R.drawable.selector_login_list_item);
            setBindWeiboText();
            versionText.setVisibility(View.INVISIBLE);
        } else {
            loginText.setText(R.string.SettingsActivity_username_logout);
            loginRow.setBackgroundResource(R.drawable.selector_logout_list_item);
            loginText.setTextColor(Color.parseColor("#fe7cb0"));
            if (account.getSina_token_type() == 1) {
                setBindWeiboText();
                versionText.setVisibility(View.INVISIBLE);
            } else if (account.getSina_token_type() == 2) {
                bindWeiboText.setText(R.string.SettingsActivity_unbind_weibo);
                bindWeiboText.setTextColor(Color.parseColor("#a29ca3"));
                versionText.setVisibility(View.INVISIBLE);
            } else {
                setBindWeiboText();
                versionText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by the logged-out state and every token type other than 2.
     */
    final void setBindWeiboText() {
        bindWeiboText.setText(R.string.SettingsActivity_bind_weibo);
        bindWeiboText.setTextColor(Color.parseColor("#fe7cb0"));
    }

    /**
     * urlConfig is read from preferences by the URL picker; saveUrlConfig persists all three
     * values.
     */
    String	urlConfig;
    String	pushUrlConfig;
    boolean	usePushTest	= false;

    /**
     * Pairs the production push endpoint with the push-test flag off, while useDevUrl sets the dev
     * endpoint with the flag on; neither touches urlConfig.
     */
    final void useProductionUrl() {
        pushUrlConfig = "http://push.service.example/";
        usePushTest = false;
    }

    final void useDevUrl() {
        pushUrlConfig = "http://dev-push.service.example/";
        usePushTest = true;
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    /**
     * Static and independent of the fragment's state; shows a toast after the cache is cleared.
     */
    static void clearCache() {
        CacheUtils.clearCache();
        ToastUtil.show(R.string.cache_cleared, true);
    }

    // wipes every locally stored table of the signed-in user
    void clearLocalData() {
        ManagerFactory.getInstance().getAccountManager().clearAccounts();
        ManagerFactory.getInstance().getCommentManager().clearComments();
        ManagerFactory.getInstance().getContactManager().clearContacts();
        ManagerFactory.getInstance().getMediaManager().deleteAllMedia();
        ManagerFactory.getInstance().getMessageManager().deleteAllMessages();
        ManagerFactory.getInstance().getToUserManager().deleteAllToUsers();
        ManagerFactory.getInstance().getUserManager().deleteAllUsers();
        // ClickEvent makes MessageListFragment empty its list and this fragment restyle its
        // account rows; DataClearedEvent is posted after it.
        ClickEvent clickEvent = new ClickEvent();
        EventBus.getDefault().post(clickEvent);
        DataClearedEvent clearedEvent = new DataClearedEvent();
        EventBus.getDefault().post(clearedEvent);
        ClientReporter.getInstance(getActivity()).reportAction("3");
        PrefManager.getInstance();
        // Cleared so the stored contacts-sync success flag no longer reads true.
        PrefManager.getSettings().putBoolean("contactsSyncSuccess", false);
    }

    /**
     * Shows the cache directory size divided by 1024, labelled KB, or converted to one decimal
     * place with half-up rounding: 500 gives 500KB, 1536 gives 1.5MB, 1572864 gives 1.5GB. The
     * integer division drops any remainder below 1024.
     */
    final void updateCacheSize() {
        long cacheSize = FileUtils.getDirSize(MDApplication.cacheDir) / 1024;
        String sizeText = null;
        if (cacheSize >= 1024 * 1024) {
            BigDecimal value = new BigDecimal(cacheSize / 1024f / 1024f);
            sizeText = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()
                    + "GB";
        } else if (cacheSize >= 1024) {
            BigDecimal value = new BigDecimal(cacheSize / 1024f);
            sizeText = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()
                    + "MB";
        } else {
            sizeText = cacheSize + "KB";
        }
        cacheSizeText.setText(sizeText);
    }

    /**
     * Persists the picked URL, push URL and push-test flag, then shows a non-cancelable restart
     * dialog whose positive button is handled by RestartAppListener; the negative button only
     * closes it.
     */
    void saveUrlConfig() {
        preferences.putString("urlConfig", urlConfig);
        preferences.putString("pushurlConfig", pushUrlConfig);
        preferences.putBoolean("ispushtesturlConfig", usePushTest);
        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("重启APP后生效")
                .setPositiveButton("立即重启", new RestartAppListener(this))
                .setNegativeButton("稍后重启", null).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.setting_fragment, container,
                false);

        return view;
    }

    /**
     * Event-bus registration happens before super.onCreate, and preferences must be set here
     * because onViewCreated reads the auto-play flag from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
        PrefManager.getInstance();
        preferences = PrefManager.getSettings();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).showTitle(getActivity().getResources().getString(R.string.more_settings_title));

        autoPlayCheckBox = (CheckBox) view.findViewById(R.id.autoPlayCheckBox);
        bindWeiboText = (TextView) view.findViewById(R.id.bindWeiboText);
        feedbackView = view.findViewById(R.id.feedbackRow);
        introView = view.findViewById(R.id.introduceRow);

        introView.setVisibility(View.GONE);
        updateRow = view.findViewById(R.id.checkUpdateRow);
        logoutRow = view.findViewById(R.id.logoutRow);
        loginRow = view.findViewById(R.id.loginRow);
        loginText = (TextView) view.findViewById(R.id.loginText);
        cacheSizeText = (TextView) view.findViewById(R.id.cachesizeText);
        versionText = (TextView) view.findViewById(R.id.currentVersionText);
        // Hidden until refreshAccountState decides whether to show it.
        versionText.setVisibility(View.INVISIBLE);
        loadingView = view.findViewById(R.id.loading_view);

        updateView = view.findViewById(R.id.update_view);

        updateCacheSize();
        introView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        updateRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
        loginRow.setOnClickListener(this);

        // The checkbox starts from the stored auto-play preference, false when unset, and each
        // click writes its new state back.
        autoPlayCheckBox.setChecked(preferences.getBooleanOrFalse("autoPlayUnderWIFI"));
        autoPlayCheckBox.setOnClickListener(this);
        bindWeiboText.setOnClickListener(this);
        view.findViewById(R.id.setting_urlconfig_test).setOnClickListener(this);

        refreshAccountState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.autoPlayCheckBox:
            // Stores the state the checkbox shows after the click.
            preferences.putBoolean("autoPlayUnderWIFI", ((CheckBox) view).isChecked());
            break;
        case R.id.bindWeiboText:
            // Binding needs the network; without an account the login dialog opens, with a bound
            // token (type 2) an unbind confirmation uses UnbindClickListener on its cancel button,
            // and otherwise the Weibo login activity starts.
            if (!MDApplication.networkConnected) {
                ToastUtil.showTip(R.string.common_network_error);
                return;
            }
            if (account == null) {
                ((MainActivity) getActivity()).getSlidingMenu().b();
                DialogHelper.showMainLoginDialog();
                return;
            }
            if (account.getSina_token_type() == 2) {
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.setTitle(R.string.SettingsActivity_has_sina_token);
                messageDialog.setCancelListener(new UnbindClickListener(this));
                messageDialog.setCancelable(false);
                messageDialog.show(getFragmentManager(), "unbindWeibo");
                return;
            }

            Intent intent = new Intent();
            intent.setClass(getActivity(), SinaWeiboLoginActivity.class);
            getActivity().startActivity(intent);
            break;
        case R.id.introduceRow:
            intent = new Intent();
            intent.setClass(getActivity(), IntroductionActivity.class);
            startActivity(intent);
            break;
        case R.id.feedbackRow:
            intent = new Intent();
            intent.setClass(getActivity(), FeedbackActivity.class);
            startActivity(intent);
            break;
        case R.id.checkUpdateRow:
            if (!MDApplication.networkConnected) {
                ToastUtil.showTip(R.string.common_network_error);
                return;
            }
            if (updateView.getVisibility() != View.VISIBLE) {
                updateView.setVisibility(View.VISIBLE);
                com.umeng.update.c_2.a(new UpdateListener(this));
                com.umeng.update.c_2.b(MDApplication.appContext);
            }
            break;
        case R.id.logoutRow:
            // The confirmation's cancel button is handled by RefreshClickListener.
            MessageDialog messageDialog = new MessageDialog(getActivity());
            messageDialog.setTitle(R.string.SettingsActivity_logout_msg);
            messageDialog.setCancelListener(new RefreshClickListener(this));
            messageDialog.setCancelable(false);
            messageDialog.show(getFragmentManager(), "signOut");
            break;
        case R.id.loginRow:
            if (account == null) {
                ((MainActivity) getActivity()).getSlidingMenu().b();
                DialogHelper.showMainLoginDialog();
                return;
            }
            // Logged-in users on Wi-Fi get the exit dialog handled by ActionClickListener;
            // otherwise a sync warning dialog uses SyncClickListener. This dialog and the logout
            // row's share the fragment tag signOut.
            if (MDApplication.wifiConnected) {
                DialogHelper.showExitDialog(getActivity(),
                        new ActionClickListener(this));
            } else {
                messageDialog = new MessageDialog(getActivity());
                messageDialog.setTitle(R.string.SettingsActivity_logout_sync_msg);
                messageDialog.setCancelListener(new SyncClickListener(this));

                messageDialog.setCancelable(false);
                messageDialog.show(getFragmentManager(), "signOut");
            }

            break;
        case R.id.setting_urlconfig_test:
            urlConfig = preferences.getString("urlConfig");
            if (urlConfig != null) {
                urlConfig = urlConfig.toLowerCase();
            }
            int checkedIndex = 0;
            if (!TextUtils.isEmpty(urlConfig) && urlConfig.startsWith("http://")) {
                if (urlConfig.equals("http://api.service.example/")) {
                    useProductionUrl();
                    checkedIndex = 0;
                } else if (urlConfig.equals("http://apibeta.service.example/")) {
                    useDevUrl();
                    checkedIndex = 1;
                } else {
                    // For a custom URL the push fields keep their current values, which are then
                    // written unchanged.
                    checkedIndex = 2;
                }
                // save it
                preferences.putString("pushurlConfig", pushUrlConfig);
                preferences.putBoolean("ispushtesturlConfig", usePushTest);
            }

            // Item choices go to ServerSelectListener and the OK button to ConfirmDialogListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle("设置URL")
                    .setSingleChoiceItems(
                            new String[] {
                                    "正式线",
                                    "测试线",
                                    "其他 "
                                            + ((checkedIndex == 2) ? urlConfig : "") },
                            checkedIndex, new ServerSelectListener(this));
            builder.setPositiveButton("确定", new ConfirmDialogListener(this)).show();
            break;
        default:
            break;
        }
    }

    /**
     * Each of these three events restyles the account rows from the current account.
     */
    public void onEvent(ClickEvent event) {
        refreshAccountState();
    }

    public void onEvent(LogoutEvent event) {
        refreshAccountState();
    }

    public void onEvent(LikeEvent event) {
        refreshAccountState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
