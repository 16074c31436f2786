package com.youku.meidian;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.SplashActivity;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.util.AccountLoginHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Server;

/** Steps the tests share: run the looper and background work, sign users up and log the app in. */
public final class AppSteps {
    private AppSteps() {
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock kept in step with the real one, while background threads
     * and the server work, until done holds (10 s at most).
     */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ActivityController<MainActivity> lastMain;

    /** Destroys the MainActivity startApp made, while its test's looper still holds its window. */
    static void closeApp() {
        if (lastMain != null && !lastMain.get().isDestroyed()) {
            lastMain.pause().stop().destroy();
        }
        lastMain = null;
    }

    /**
     * Starts the app from its launcher intent (the splash) and runs it until MainActivity shows.
     * A MainActivity an earlier test left is destroyed first, as leaving the app would, since the
     * shell's fragments are singletons.
     */
    public static MainActivity startApp() {
        closeApp();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        lastMain = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
        splash.pause().stop().destroy();
        return lastMain.get();
    }

    /**
     * Hands the intent to the running main screen, as Android does for its singleTask launch mode:
     * the screen pauses, takes the intent and resumes.
     */
    public static MainActivity newIntent(Intent intent) {
        lastMain.pause().newIntent(intent).resume();
        return lastMain.get();
    }

    /** Opens the sidebar by its "菜单" button and taps its entry (0 home, 1 friends, 2 settings). */
    public static void openSidebarEntry(MainActivity main, int position) {
        main.findViewById(R.id.btn_home).performClick();
        ListView menu = main.findViewById(R.id.menu_list);
        assertTrue("the sidebar shows", menu.isShown());
        menu.performItemClick(menu.getChildAt(position), position, position);
        idle();
    }

    /** Waits until the app starts an activity of this class (others started meanwhile are passed over). */
    public static Intent nextStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor("the start of " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Registers a new user on the server (password "secret"); returns {uid, access_token}. */
    public static String[] signUp(String mobile, String nickname) {
        post("users/code/send.json", "mobile", mobile, "type", "1");
        JsonObject account = post("users/register.json", "mobile", mobile, "nickname", nickname,
                "pwd", md5("secret"), "gender", "2", "birthday", "1990-05-01", "code", Server.code(mobile))
                .getAsJsonObject("results");
        return new String[] {account.get("uid").getAsString(), account.get("access_token").getAsString()};
    }

    /** Signs a new user up, stores its token and logs the app in with it, as a start with a stored token does. */
    public static String[] logIn(String mobile, String nickname) {
        String[] user = signUp(mobile, nickname);
        logIn(user, nickname);
        return user;
    }

    /** Logs the app in as this user {uid, token}, as a start with its stored token does. */
    public static void logIn(String[] user, String nickname) {
        storeToken(user);
        AccountLoginHelper.loginWithToken(user[0], user[1]);
        waitFor("login", () -> nickname.equals(AccountManager.getNickname()));
    }

    /** The account row an earlier login leaves: uid and token only. */
    public static void storeToken(String[] user) {
        Account account = new Account();
        account.setUid(user[0]);
        account.setAccess_token(user[1]);
        AccountManager.clearAccounts();
        AccountManager.insertOrReplaceAccount(account);
    }

    /** A form POST to the server stand-in, as another device would send it. */
    public static JsonObject post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            return request(path, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to the server stand-in, a POST of this body or a GET without one; its JSON answer. */
    public static JsonObject request(String path, String contentType, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Server.url() + path).openConnection();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the slice that new_slice handed out, with its CRC, as the app's uploader does; answers the next slice. */
    public static JsonObject sendSlice(String token, JsonObject slice, byte[] data) {
        int offset = slice.get("offset").getAsInt();
        int length = slice.get("length").getAsInt();
        byte[] part = java.util.Arrays.copyOfRange(data, offset, offset + length);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(part);
        return request("upload_slice?upload_token=" + token + "&slice_task_id=" + slice.get("slice_task_id").getAsString()
                + "&offset=" + offset + "&length=" + length + "&crc=" + Long.toHexString(crc.getValue()),
                "application/octet-stream", part);
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
