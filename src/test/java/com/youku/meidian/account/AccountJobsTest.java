/*
 * Robolectric tests that drive the account flows through the real screens against the test server:
 * the sign-up choice, password login, registration with an avatar, silent re-login with a token,
 * password reset, Weibo binding, profile edit and avatar cropping. Each test first makes any user
 * it needs directly on the server through AppSteps, then acts through the Screens helpers. It
 * checks the outcome in AccountManager and also by logging in over HTTP to read what the server
 * stored. lastCropRequest carries the crop intent from pickAndCrop to the result the caller
 * delivers next.
 */
package com.youku.meidian.account;

import static com.youku.meidian.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.weibo.sdk.a.WeiboAuth;
import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.ActivityCropImage;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.ProfileEditActivity;
import com.youku.meidian.activity.SinaWeiboLoginActivity;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.prefs.PrefManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Server;

/** The account's steps, each from the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void headerOffersLogInOrRegister() {
        MainActivity main = main();
        // A stale cached nickname is planted so the following assert can show that opening the
        // choice dialog clears it.
        PrefManager.getUserCache().putString("nickname", "left over");
        tapProfileHeader(main);
        RegisterChoiceDialog choice = shown(main, "login_main_ialog");
        assertNull(PrefManager.getUserCache().getString("nickname"));
        // Goes to login, backs out to the choice dialog, then takes the register branch, so both
        // paths from the choice are used.
        tap(choice, R.id.dialog_register_by_login_dialog);
        tap(shown(main, "login_dialog"), R.id.main_back);
        tap(shown(main, "login_main_ialog"), R.id.dialog_register_by_register_dialog);
        shown(main, "register_user_info_dialog");
    }

    @Test
    public void logInStoresTheAccountAndShowsIt() {
        // The user exists on the server before the app starts, with the password secret that
        // signUp sets.
        AppSteps.signUp("13700000801", "Bob");
        MainActivity main = main();
        LoginDialog login = loginDialog(main);
        type(login, R.id.common_mobile_text, "13700000801");
        type(login, R.id.login_password_text, "wrong-one");
        tap(login, R.id.login_button);
        // Waits until any error text appears, then checks that it is the app's own string for a
        // wrong phone or password.
        AppSteps.waitFor("the server's error", () -> text(login, R.id.login_error_text).length() > 0);
        assertEquals(main.getString(R.string.login_wrong_phone_or_password), text(login, R.id.login_error_text));

        // Typing again into the same dialog shows that a failed attempt leaves it usable for a
        // second try.
        type(login, R.id.login_password_text, "secret");
        tap(login, R.id.login_button);
        AppSteps.waitFor("logged in", () -> "Bob".equals(AccountManager.getNickname()));
        // The sidebar nickname updates apart from AccountManager, so it gets its own wait.
        AppSteps.waitFor("the sidebar", () -> "Bob".equals(
                ((TextView) main.findViewById(R.id.nickname)).getText().toString()));
        assertTrue(gone(main, "login_dialog"));
    }

    @Test
    public void registerWithAvatarLogsInAndOffersFriends() throws Exception {
        MainActivity main = main();
        tapProfileHeader(main);
        tap(shown(main, "login_main_ialog"), R.id.dialog_register_by_register_dialog);
        RegisterFragment profile = shown(main, "register_user_info_dialog");
        type(profile, R.id.nick_name_input, "Cat");
        // The birthday tap opens a popup whose content is a DatePicker; updateDate takes a
        // zero-based month, so 4 is May and the field reads 1992-05-03.
        tap(profile, R.id.birthday_input);
        ((DatePicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .updateDate(1992, 4, 3);
        assertEquals("1992-05-03", text(profile, R.id.birthday_input));
        // Choosing female here is checked below as gender 3 on the server.
        tap(profile, R.id.female_icon);
        tap(profile, R.id.avatar_view);
        // pickAndCrop records the crop request, and the cropped uri goes back to the activity as
        // the result of that same request.
        Uri cropped = pickAndCrop(main);
        shadowOf(main).receiveResult(lastCropRequest, Activity.RESULT_OK,
                new Intent().putExtra("crop_image_uri", cropped));
        tap(profile, R.id.btn_register);

        // After the profile step the app asks for a phone number and password, then a verification
        // code, read from the Server class for that number.
        LoginFragment phone = shown(main, "register_account_dialog");
        type(phone, R.id.dialog_login_phone_input, "13700000901");
        type(phone, R.id.dialog_login_password_input, "secret9");
        tap(phone, R.id.dialog_login_login_btn);
        VerifyCodeFragment code = shown(main, "find_account_of_code_dialog");
        type(code, R.id.VerifyCode, Server.code("13700000901"));
        tap(code, R.id.submit_layout);
        AppSteps.waitFor("logged in", () -> "Cat".equals(AccountManager.getNickname()));
        shown(main, "addFriend");

        // Logging in over HTTP with the MD5 of the password reads back what registration stored on
        // the server.
        JsonObject user = AppSteps.post("users/login.json", "passport", "13700000901", "pwd", AppSteps.md5("secret9"))
                .getAsJsonObject("results");
        assertEquals("1992-05-03", user.get("birthday").getAsString());
        assertEquals("3", user.get("gender").getAsString());
        // The avatar was uploaded, so its small URL points into the server's files/avatar/ path.
        assertTrue(user.get("avatar_small").getAsString().startsWith(Server.url() + "files/avatar/"));
    }

    @Test
    public void silentReLoginAtStartAndInMySpace() {
        String[] user = AppSteps.signUp("13700001001", "Dee");
        // Storing only uid and token and running onCreate again acts like a cold start with a
        // saved login; the login then needs no screen.
        AppSteps.storeToken(user);
        RuntimeEnvironment.getApplication().onCreate();
        AppSteps.waitFor("login at start", () -> "Dee".equals(AccountManager.getNickname()));

        MainActivity main = app();
        // The nickname changes on the server without the app knowing, so only a fresh login in my
        // space can bring Deedee.
        AppSteps.post("users/info/update.json", "uid", user[0], "access_token", user[1], "nickname", "Deedee");
        tapProfileHeader(main);
        AppSteps.waitFor("login in my space", () -> "Deedee".equals(AccountManager.getNickname()));
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        AppSteps.signUp("13700001101", "Cid");
        MainActivity main = main();
        // The forgotten-password link on the login dialog starts the reset flow.
        tap(loginDialog(main), R.id.login_miss_text);
        MobileVerifyDialog mobile = shown(main, "find_account_of_mobile_dialog");
        type(mobile, R.id.common_mobile_text, "13700001101");
        tap(mobile, R.id.common_submit_button);
        VerifyCodeFragment code = shown(main, "find_account_of_code_dialog");
        type(code, R.id.VerifyCode, Server.code("13700001101"));
        tap(code, R.id.submit_layout);
        ResetPasswordFragment reset = shown(main, "find_account_done_dialog");
        type(reset, R.id.password, "newsecret");
        tap(reset, R.id.reset_submit_layout);
        AppSteps.waitFor("logged in", () -> "Cid".equals(AccountManager.getNickname()));
        AppSteps.waitFor("the toast", () -> "密码重置成功".equals(lastToast()));
        // Error 0 on a login with the new password shows the server took the reset.
        assertEquals(0, AppSteps.post("users/login.json", "passport", "13700001101",
                "pwd", AppSteps.md5("newsecret")).get("error").getAsInt());
    }

    @Test
    public void bindAndUnbindWeibo() {
        AppSteps.logIn("13700001201", "Eve");
        MainActivity main = app();
        AppSteps.openSidebarEntry(main, 2);
        TextView bind = main.findViewById(R.id.bindWeiboText);
        Bundle authorized = new Bundle();
        authorized.putString("access_token", "weibo-token");
        authorized.putString("expires_in", "3600");
        // The bundle is given to WeiboAuth.answer before the click that starts the Weibo login.
        WeiboAuth.answer(authorized);
        bind.performClick();
        // The started login activity is built from its intent, and its finishing is the sign that
        // binding is complete.
        SinaWeiboLoginActivity weibo = Robolectric.buildActivity(SinaWeiboLoginActivity.class,
                AppSteps.nextStarted(SinaWeiboLoginActivity.class)).setup().get();
        AppSteps.waitFor("bound", weibo::isFinishing);
        // Type 2 goes with bound and type 1 with unbound, as both halves of this test assert, in
        // the app and on the server.
        assertEquals(2, AccountManager.getSinaTokenType());
        assertEquals(main.getString(R.string.SettingsActivity_unbind_weibo), bind.getText().toString());
        assertEquals(2, sinaOnServer("13700001201"));

        bind.performClick();
        AppSteps.idle();
        MessageDialog confirm = shown(main, "unbindWeibo");
        // The wait for type 1 that follows shows that this button carries out the unbind.
        tap(confirm, R.id.cancel);
        AppSteps.waitFor("unbound", () -> AccountManager.getSinaTokenType() == 1);
        assertEquals(main.getString(R.string.SettingsActivity_bind_weibo), bind.getText().toString());
        assertEquals(1, sinaOnServer("13700001201"));
    }

    @Test
    public void editMyProfileSavesOnTheServer() {
        AppSteps.logIn("13700001301", "Fay");
        ProfileEditActivity edit = profileEdit();
        EditText nickname = edit.findViewById(R.id.profile_nickname);
        // The edit screen fills in the nickname asynchronously, so the test waits before replacing
        // it.
        AppSteps.waitFor("my account shown", () -> "Fay".equals(nickname.getText().toString()));
        nickname.setText("Faye");
        edit.findViewById(R.id.profile_commit_btn).performClick();
        // Commit finishes the activity once the save is done; then the local account and a fresh
        // server login must both show Faye.
        AppSteps.waitFor("saved", edit::isFinishing);
        assertEquals("Faye", AccountManager.getNickname());
        assertEquals("Faye", AppSteps.post("users/login.json", "passport", "13700001301", "pwd", AppSteps.md5("secret"))
                .getAsJsonObject("results").get("nickname").getAsString());
    }

    @Test
    public void cropAPickedPhotoForTheAvatar() throws Exception {
        AppSteps.logIn("13700001401", "Gus");
        ProfileEditActivity edit = profileEdit();
        edit.findViewById(R.id.profile_avatar).performClick();
        Uri cropped = pickAndCrop(edit);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the image size, without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        // The 400x300 pick comes out of the crop 240 by 240.
        assertEquals(240, size.outWidth);
        assertEquals(240, size.outHeight);

        // Answering the same request intent makes the edit screen take this as its crop result.
        shadowOf(edit).receiveResult(lastCropRequest, Activity.RESULT_OK, new Intent().putExtra("crop_image_uri", cropped));
        edit.findViewById(R.id.profile_commit_btn).performClick();
        AppSteps.waitFor("saved", edit::isFinishing);
        assertTrue(AccountManager.getAccount().getAvatar_small().startsWith(Server.url() + "files/avatar/"));
    }

    /**
     * Set by pickAndCrop and read by its caller right after, to answer the crop request.
     */
    private static Intent lastCropRequest;

    /**
     * Picks a 400x300 photo from the album through the avatar choice dialog and crops it in
     * ActivityCropImage; returns the crop's uri.
     */
    private static Uri pickAndCrop(FragmentActivity starter) throws Exception {
        // Lets the avatar choice dialog appear before it is read as the latest alert dialog.
        AppSteps.idle();
        // Item 1 leads to the album, as the ACTION_PICK assert below confirms.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(starter).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(starter.getCacheDir(), "photo.jpg");
        // A solid blue 400x300 JPEG in the cache directory is the chosen photo.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the pick with the photo's file uri, after which the app starts the crop for a
        // result.
        shadowOf(starter).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppSteps.idle();
        lastCropRequest = shadowOf(starter).getNextStartedActivityForResult().intent;
        ActivityCropImage crop = Robolectric.buildActivity(ActivityCropImage.class, lastCropRequest).setup().get();
        // The save click is repeated on each round until the crop box is ready and the activity
        // finishes.
        AppSteps.waitFor("the crop box", () -> {
            crop.findViewById(R.id.save).performClick();
            return crop.isFinishing();
        });
        // The callers pass RESULT_OK and the crop_image_uri extra back to their own screen.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent().getParcelableExtra("crop_image_uri");
    }

    /** My space's "edit profile", reached through the sidebar header. */
    private static ProfileEditActivity profileEdit() {
        MainActivity main = app();
        tapProfileHeader(main);
        // Waits for my space to show the edit button before clicking it.
        AppSteps.waitFor("my space", () -> main.findViewById(R.id.edit_profile_btn) != null);
        main.findViewById(R.id.edit_profile_btn).performClick();
        return Robolectric.buildActivity(ProfileEditActivity.class,
                AppSteps.nextStarted(ProfileEditActivity.class)).setup().get();
    }

    private static int sinaOnServer(String mobile) {
        // Reads sina_token_type by logging in over HTTP with secret, the password signUp gives
        // every user.
        return AppSteps.post("users/login.json", "passport", mobile, "pwd", AppSteps.md5("secret"))
                .getAsJsonObject("results").get("sina_token_type").getAsInt();
    }
}
