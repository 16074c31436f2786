/*
 * Robolectric tests that drive the app's account dialogs through the Screens steps and check
 * phone, password, nickname and server-error handling. Each test starts from the main screen,
 * opens dialogs from the sidebar header by fragment tag, types into their fields and reads back
 * error texts, toasts or whether an account exists. Steps that wait on server answers go through
 * AppSteps.waitFor, because replies arrive after the tap returns.
 */
package com.youku.meidian.account;

import static com.youku.meidian.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.MaterialManagerActivity_;
import com.youku.meidian.data.user.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/** The rules the account jobs rest on: phone and password checks, the server's error codes, nicknames. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneAndPasswordAreCheckedBeforeAnyRequest() {
        MainActivity main = main();
        LoginDialog login = loginDialog(main);
        // A ten-digit number with a password is refused with the combined wrong-phone-or-password
        // message, and no account gets stored.
        type(login, R.id.common_mobile_text, "2370000000");
        type(login, R.id.login_password_text, "secret");
        tap(login, R.id.login_button);
        assertEquals(main.getString(R.string.login_wrong_phone_or_password), text(login, R.id.login_error_text));
        assertFalse(AccountManager.hasAccount());

        // Going back from the log-in dialog leaves the registration path free; phoneStep walks
        // through the profile step to reach the phone-and-password step.
        tap(login, R.id.main_back);
        LoginFragment phone = phoneStep(main, "Hal");
        type(phone, R.id.dialog_login_phone_input, "13700002001");
        // Five characters is too short: the button is disabled and the invalid-password text
        // shows, while six characters (next lines) enable it.
        type(phone, R.id.dialog_login_password_input, "12345");
        assertFalse(phone.getView().findViewById(R.id.dialog_login_login_btn).isEnabled());
        assertEquals(main.getString(R.string.error_invalid_password), text(phone, R.id.dialog_login_error_text));
        type(phone, R.id.dialog_login_password_input, "123456");
        assertTrue(phone.getView().findViewById(R.id.dialog_login_login_btn).isEnabled());
        // The password stays valid, so the button is still enabled and the tap reaches the phone
        // check; the ten-digit number gets the invalid-phone text and the verify-code dialog never
        // opens.
        type(phone, R.id.dialog_login_phone_input, "1370000200");
        tap(phone, R.id.dialog_login_login_btn);
        assertEquals(main.getString(R.string.error_invalid_phone), text(phone, R.id.dialog_login_error_text));
        assertTrue(gone(main, "find_account_of_code_dialog"));
    }

    @Test
    public void serverErrorCodesAreShown() {
        // Signing this number up first makes registering it again answer with the
        // already-registered toast.
        AppSteps.signUp("13700002101", "Ida");
        MainActivity main = main();
        LoginFragment phone = phoneStep(main, "Ivy");
        type(phone, R.id.dialog_login_phone_input, "13700002101");
        type(phone, R.id.dialog_login_password_input, "secret");
        tap(phone, R.id.dialog_login_login_btn);
        AppSteps.waitFor("already registered", () -> "该手机号已注册,请登录".equals(lastToast()));

        // A number nobody has used gets past that check, so the verify-code dialog opens.
        type(phone, R.id.dialog_login_phone_input, "13700002102");
        tap(phone, R.id.dialog_login_login_btn);
        VerifyCodeFragment code = shown(main, "find_account_of_code_dialog");
        String sent = Server.code("13700002102");
        // Keeps the first five characters of the code the server sent and swaps the sixth for one
        // that differs, so the code is always wrong by one character; for example "482910" becomes
        // "482911", and "482911" becomes "482910".
        type(code, R.id.VerifyCode, sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));
        tap(code, R.id.submit_layout);
        AppSteps.waitFor("wrong code", () -> main.getString(R.string.verify_code_fail).equals(text(code, R.id.firstError)));
        assertFalse(AccountManager.hasAccount());

        // Dialogs queue process-wide, so the verify-code dialog must be dismissed before the
        // log-in dialog can show.
        closeDialogs();
        // The forgot-account link opens the mobile check; an unused number gets the not-registered
        // toast.
        tap(loginDialog(main), R.id.login_miss_text);
        MobileVerifyDialog mobile = shown(main, "find_account_of_mobile_dialog");
        type(mobile, R.id.common_mobile_text, "13700002103");
        tap(mobile, R.id.common_submit_button);
        AppSteps.waitFor("not registered",
                () -> main.getString(R.string.mobile_not_registered).equals(lastToast()));
    }

    @Test
    public void aStaleTokenAsksToLogInAgain() {
        String[] user = AppSteps.signUp("13700002090", "Tia");
        // Keeps the first element that signUp returned but replaces the second with "stale".
        AppSteps.storeToken(new String[] {user[0], "stale"});
        // Opening the material manager with the stale token must end in the log-in dialog; shown
        // waits until it appears.
        MaterialManagerActivity_ manager = Robolectric.buildActivity(MaterialManagerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialManagerActivity_.class)).setup().get();
        shown(manager, "login_dialog");
    }

    @Test
    public void nicknamesAreFilteredAndChecked() {
        MainActivity main = main();
        tapProfileHeader(main);
        tap(shown(main, "login_main_ialog"), R.id.dialog_register_by_register_dialog);
        RegisterFragment profile = shown(main, "register_user_info_dialog");
        // The four inputs are a single letter, digits only, seventeen letters, and a '#'; each one
        // disables the register button and shows the nickname guide.
        for (String bad : new String[] {"a", "12345", "abcdefghijklmnopq", "a#b"}) {
            type(profile, R.id.nick_name_input, bad);
            assertFalse(bad, profile.getView().findViewById(R.id.btn_register).isEnabled());
            assertEquals(main.getString(R.string.nickname_input_guide), text(profile, R.id.register_error_text));
        }
        // Spaces are stripped as they are typed, so " 小 美 " is kept as "小美", which passes: the
        // button is enabled and the error text clears.
        type(profile, R.id.nick_name_input, " 小 美 ");
        assertEquals("小美", text(profile, R.id.nick_name_input));
        assertTrue(profile.getView().findViewById(R.id.btn_register).isEnabled());
        assertEquals("", text(profile, R.id.register_error_text));
    }

    /** Registration's phone step, after a profile with this nickname, a birthday and a gender. */
    private static LoginFragment phoneStep(MainActivity main, String nickname) {
        tapProfileHeader(main);
        tap(shown(main, "login_main_ialog"), R.id.dialog_register_by_register_dialog);
        RegisterFragment profile = shown(main, "register_user_info_dialog");
        ((EditText) profile.getView().findViewById(R.id.nick_name_input)).setText(nickname);
        // A birthday and a gender complete the profile, so the register tap moves on to the phone
        // step.
        tap(profile, R.id.birthday_input);
        tap(profile, R.id.male_icon);
        tap(profile, R.id.btn_register);
        return shown(main, "register_account_dialog");
    }
}
