/*
 * Dialog offering a choice between registering and logging in: createView wires both options to
 * onClick, which clears ActivityState.loginChoiceActive, dismisses this dialog and opens
 * RegisterFragment or the login dialog through DialogHelper. Showing this dialog also clears the
 * stored user cache.
 */
package com.youku.meidian.account;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.config.ActivityState;
import com.youku.meidian.event.ReportEvent;
import com.youku.meidian.prefs.PrefStore;

import de.greenrobot.event.EventBus;

/**
 * 选择登录或注册的弹框
 */
public final class RegisterChoiceDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public BaseDialogFragment asBaseDialog() {
        return this;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_register_choice, container, false);

        LinearLayout register = (LinearLayout) view.findViewById(R.id.dialog_register_by_register_dialog);
        LinearLayout login = (LinearLayout) view.findViewById(R.id.dialog_register_by_login_dialog);
        register.setOnClickListener(this);
        login.setOnClickListener(this);

        // A new ReportEvent is created and handed to EventBus.getDefault().post every time the view is built,
        // so each reopening produces another one.
        ReportEvent menuEvent = new ReportEvent();
        EventBus.getDefault().post(menuEvent);
        return view;
    }

    /**
     * 点击登陆按钮，弹出登陆对话框
     * 点击注册按钮，弹出注册对话框
     */
    @Override
    public void onClick(final View view) {
        // The flag is cleared before the switch, so any click resets it, including one on an id
        // that matches neither option.
        ActivityState.loginChoiceActive = false;
        // Dismissing comes first, so the choice dialog is closed before the register or login
        // dialog is shown.
        dismiss();
        switch (view.getId()) {
            case R.id.dialog_register_by_register_dialog:
                new RegisterFragment().show(getFragmentManager(), "register_user_info_dialog");
                break;
            case R.id.dialog_register_by_login_dialog:
                DialogHelper.showLoginDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
        Context context = MDApplication.appContext;
        // The user cache is cleared each time this dialog is shown, after super.show has been
        // called.
        PrefStore.clearUserCache();
    }

}
