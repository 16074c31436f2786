/*
 * Drives the settings page that MainActivity shows from its sidebar, and the feedback screen it
 * starts, against Server and the app's "setting" preferences. Each test logs in through AppSteps,
 * opens settings with openSidebarEntry, clicks rows and then checks preferences, files in
 * MDApplication.cacheDir, account state and the activities started. Confirmation dialogs are
 * answered through confirm, which idles the looper before and after so the dialog fragment exists
 * and its action has run. The server-switch test reloads ApiConfig in a private class loader to
 * see what a fresh process would read.
 */
package com.youku.meidian.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.update.UpdateDialogActivity;
import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.FeedbackActivity;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.SplashActivity;
import com.youku.meidian.config.ApiConfig;
import com.youku.meidian.data.user.AccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.Server;

/** Settings and cache, feedback and the hidden server switch, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Robolectric's application, used to read the "setting" preferences the screens write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsToggleAutoplayClearTheCacheBindWeiboCheckForUpdatesAndLogOutAndIn() throws Exception {
        AppSteps.logIn("13900004101", "Rui");
        // A 64 KiB file (64 * 1024 = 65536 bytes) is planted in the cache directory so the size
        // label cannot read 0KB before the cache is cleared.
        try (FileOutputStream out = new FileOutputStream(new File(MDApplication.cacheDir, "old.jpg"))) {
            out.write(new byte[64 * 1024]);
        }
        MainActivity main = openSettings();
        TextView cacheSize = (TextView) main.findViewById(R.id.cachesizeText);
        assertNotEquals("0KB", cacheSize.getText().toString());

        main.findViewById(R.id.autoPlayCheckBox).performClick();
        // getBoolean defaults to true here, so this passes only if the click actually stored
        // false.
        assertFalse(app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("autoPlayUnderWIFI", true));

        main.findViewById(R.id.logoutRow).performClick();
        // Confirming this dialog empties the cache: the label drops to 0KB and the planted file is
        // deleted.
        confirm(main, "signOut");
        assertEquals("0KB", cacheSize.getText().toString());
        assertFalse(new File(MDApplication.cacheDir, "old.jpg").exists());

        main.findViewById(R.id.bindWeiboText).performClick();
        assertEquals("com.youku.meidian.activity.SinaWeiboLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Server is told to offer an update first, so the check starts UpdateDialogActivity.
        Server.offerUpdate(true, false);
        main.findViewById(R.id.checkUpdateRow).performClick();
        assertNotNull(AppSteps.nextStarted(UpdateDialogActivity.class));

        main.findViewById(R.id.loginRow).performClick();
        // This dialog uses the same "signOut" tag; confirming it removes the account and switches
        // the row's label to the signed-out text.
        confirm(main, "signOut");
        assertFalse(AccountManager.hasAccount());
        assertEquals("登录", ((TextView) main.findViewById(R.id.loginText)).getText().toString());
        main.findViewById(R.id.loginRow).performClick();
        // Idling lets the fragment transaction commit, so the login dialog can be looked up by its
        // tag.
        AppSteps.idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("login_main_ialog"));
    }

    @Test
    public void feedbackIsSentFromSettingsAndTheScreenCloses() {
        AppSteps.logIn("13900004201", "Sam");
        MainActivity main = openSettings();
        main.findViewById(R.id.feedbackRow).performClick();
        // Robolectric only records started intents, so the feedback screen is built by hand from
        // the recorded one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Send stays disabled while the input is empty and turns on once text is entered.
        assertFalse(feedback.findViewById(R.id.feedback_send).isEnabled());
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("视频加载有点慢");
        assertTrue(feedback.findViewById(R.id.feedback_send).isEnabled());
        feedback.findViewById(R.id.feedback_send).performClick();
        AppSteps.waitFor("feedback sent", feedback::isFinishing);
        List<Map<String, String>> sent = Server.reports("common/feedback.json");
        // The last report is read, so feedback sent to the same path earlier does not affect the
        // check.
        assertEquals("视频加载有点慢", sent.get(sent.size() - 1).get("content"));
    }

    @Test
    public void hiddenServerSwitchWritesTheHostTheApiReadsAndRestarts() throws Exception {
        AppSteps.logIn("13900004601", "Tao");
        MainActivity main = openSettings();
        main.findViewById(R.id.setting_urlconfig_test).performClick();
        // Item 2 of the hidden list dialog opens a second dialog with a text input, which then
        // becomes the latest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        String host = "localhost:" + Server.port();
        ((EditText) shadowOf(input).getView()).setText(host);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSteps.idle();
        SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertEquals("http://" + host + "/", setting.getString("urlConfig", null));
        assertTrue(setting.getBoolean("ispushtesturlConfig", false));

        // The next dialog asks to restart; confirming it clears the account, starts SplashActivity
        // and kills the process, which ShadowProcess only records.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSteps.idle();
        assertFalse(AccountManager.hasAccount());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // ApiConfig's static state was set when this process first loaded it, so only a fresh copy
        // of the class shows the host it now reads from settings.
        assertEquals("http://" + host + "/", apiConfigOfANewProcess().getField("baseUrl").get(null));
    }

    /** ApiConfig as a new process loads it: its static initializer run again over the current settings. */
    private static Class<?> apiConfigOfANewProcess() throws Exception {
        String name = ApiConfig.class.getName();
        // The app's loader is both the byte source and the parent, so every other class, including
        // whatever holds the preferences, is shared with the running test.
        ClassLoader app = ApiConfig.class.getClassLoader();
        // Raw class file bytes, found by turning the dotted name into a resource path.
        byte[] bytes = app.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
        // Passing true to forName runs the new copy's static initializer at once.
        return Class.forName(name, true, new ClassLoader(app) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                // Only ApiConfig is defined in this loader; every other name is delegated to the
                // parent as usual.
                if (!className.equals(name)) {
                    return super.loadClass(className, resolve);
                }
                // A loader may define a name only once, so a copy already defined here is reused.
                Class<?> loaded = findLoadedClass(className);
                return loaded != null ? loaded : defineClass(className, bytes, 0, bytes.length);
            }
        });
    }

    /** Starts the app and opens settings in the sidebar. */
    private static MainActivity openSettings() {
        MainActivity main = AppSteps.startApp();
        AppSteps.openSidebarEntry(main, 2);
        return main;
    }

    /** Answers the message dialog under this tag with its action button. */
    private static void confirm(FragmentActivity activity, String tag) {
        // Idle first so the dialog fragment shown by the preceding click is committed and can be
        // found.
        AppSteps.idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(R.id.cancel).performClick();
        // Idle again so whatever the confirmed action posts has run before the caller asserts.
        AppSteps.idle();
    }
}
