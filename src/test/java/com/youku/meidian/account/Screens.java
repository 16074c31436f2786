package com.youku.meidian.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.data.user.AccountManager;

import java.lang.reflect.Field;
import java.util.Collection;

import org.robolectric.shadows.ShadowToast;

/** Steps of the account tests: the app's main screen, its sidebar header and the dialogs it opens. */
final class Screens {
    private Screens() {
    }

    private static MainActivity current;

    /** The app started logged out. */
    static MainActivity main() {
        AccountManager.clearAccounts();
        return app();
    }

    /**
     * Starts the app as a new process would: its process-wide dialog queue (TaskQueue) empty. A
     * request the last test's app still had running can answer "token invalid" there after a log
     * out and queue a login dialog on a screen that is gone, which would keep any other from
     * showing.
     */
    static MainActivity app() {
        current = AppSteps.startApp();
        try {
            Field queue = TaskQueue.class.getDeclaredField("queue");
            queue.setAccessible(true);
            ((Collection<?>) queue.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return current;
    }

    /**
     * Dismisses the dialogs a test leaves open: they queue process-wide (TaskQueue), and a dialog
     * left there would keep the next test's dialogs from showing.
     */
    static void closeDialogs() {
        if (current != null && !current.isDestroyed()) {
            for (Fragment fragment : current.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseDialogFragment && fragment.isAdded()) {
                    ((BaseDialogFragment) fragment).dismiss();
                }
            }
            AppSteps.idle();
        }
    }

    /** The sidebar's profile header: my space when logged in, else the log-in-or-register choice. */
    static void tapProfileHeader(MainActivity main) {
        main.findViewById(R.id.profile_layout).performClick();
        AppSteps.idle();
    }

    static <T extends Fragment> T shown(FragmentActivity activity, String tag) {
        AppSteps.waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    static boolean gone(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || !fragment.isAdded();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    static void tap(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        AppSteps.idle();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (its own view, see ToastHandler); null before any. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tip_text)).getText().toString();
    }

    /** The log-in dialog, reached from the sidebar header through the choice dialog. */
    static LoginDialog loginDialog(MainActivity main) {
        tapProfileHeader(main);
        tap(shown(main, "login_main_ialog"), R.id.dialog_register_by_login_dialog);
        return shown(main, "login_dialog");
    }
}
