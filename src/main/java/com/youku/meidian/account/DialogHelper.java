/*
 * Static helpers that open the account dialogs. The login and register-choice dialogs go through
 * the shared ActivityState.fragmentManager. The avatar source picker is a plain AlertDialog, and
 * the logout confirmation is built on MessageDialog.
 */
package com.youku.meidian.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.youku.meidian.R;
import com.youku.meidian.config.ActivityState;

public final class DialogHelper {
    /**
     * ActivityState.fragmentManager must already hold a usable manager, because show() is called
     * on it directly.
     */
    public static void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(ActivityState.fragmentManager, "login_dialog");
    }

    public static void showMainLoginDialog() {
        RegisterChoiceDialog dialog = new RegisterChoiceDialog();
        dialog.show(ActivityState.fragmentManager, "login_main_ialog");
    }

    /**
     * The listener receives the item index: 0 for taking a photo, 1 for album, 2 for cancel.
     */
    public static void showChoiceDialog(Context context, DialogInterface.OnClickListener listener) {
        // The order of the array sets the index the listener receives, so reordering the items
        // changes what each index means.
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getResources().getString(R.string.takePhoto),
                        context.getResources().getString(R.string.pick_album),
                        context.getResources().getString(R.string.cancel)}, listener)
                .setTitle(context.getResources().getString(R.string.choiceForAvatar))
                .show();
    }

    public static void showExitDialog(FragmentActivity activity, View.OnClickListener clickListener) {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle(R.string.logout);
        messageDialog.setConfirmText(R.string.dialog_ok);
        messageDialog.setCancelText(R.string.dialog_cancel);
        // The caller's listener goes on the cancel button. The confirm button has no listener
        // here, so tapping it only dismisses the dialog.
        messageDialog.setCancelListener(clickListener);
        messageDialog.show(activity.getSupportFragmentManager(), "app_exit");
    }
}
