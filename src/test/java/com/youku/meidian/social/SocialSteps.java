package com.youku.meidian.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.SplashActivity;
import com.youku.meidian.customUi.MVPlayView;
import com.youku.meidian.customUi.MediaView;
import com.youku.meidian.fragment.MainPagerFragment;
import com.youku.meidian.fragment.MySpaceFragment;
import com.youku.meidian.util.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.Server;

/** Steps of the social tests: users' uploads through the server's own endpoints, and the app's start. */
final class SocialSteps {
    private static int mobiles = (int) (System.nanoTime() % 100000);

    private SocialSteps() {
    }

    /** A mobile no other test uses. */
    static String mobile() {
        return String.format("1370%07d", ++mobiles);
    }

    /** Uploads a video for this user {uid, token} as the upload engine does; returns its vid. */
    static String upload(String[] user, String desc, byte[] data) {
        String md5 = md5(data);
        JsonObject created = AppSteps.post("uploads/create.json", "uid", user[0], "access_token", user[1],
                "file_name", "v.mp4", "file_size", String.valueOf(data.length), "file_md5", md5, "desc", desc)
                .getAsJsonObject("results");
        String token = created.get("upload_token").getAsString();
        if ("no".equals(created.get("instant_upload_ok").getAsString())) {
            send("create_file?upload_token=" + token + "&file_size=" + data.length + "&slice_length=1", null);
            JsonObject slice = send("new_slice?upload_token=" + token, null);
            while (slice.get("slice_task_id").getAsInt() > 0) {
                int offset = slice.get("offset").getAsInt();
                int length = slice.get("length").getAsInt();
                byte[] part = java.util.Arrays.copyOfRange(data, offset, offset + length);
                CRC32 crc = new CRC32();
                crc.update(part);
                slice = send("upload_slice?upload_token=" + token + "&slice_task_id=" + slice.get("slice_task_id")
                        + "&offset=" + offset + "&length=" + length + "&crc=" + Long.toHexString(crc.getValue()), part);
            }
        }
        return AppSteps.post("uploads/commit.json", "uid", user[0], "access_token", user[1], "upload_token", token)
                .getAsJsonObject("results").get("vid").getAsString();
    }

    static String upload(String[] user, String desc) {
        return upload(user, desc, (desc + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
    }

    /** Makes two users friends: a asks, b accepts. */
    static void befriend(String[] a, String[] b) {
        AppSteps.post("friends/invite.json", "uid", a[0], "access_token", a[1], "friend_uid", b[0], "valid_info", "hi");
        AppSteps.post("friends/verify.json", "uid", b[0], "access_token", b[1], "from_uid", a[0], "type", "1");
    }

    /** The launcher intent, run until MainActivity shows; returns it. */
    static MainActivity startMain() {
        // the app keeps these fragments for its process; each test's app starts without them
        ReflectionHelpers.setStaticField(MainPagerFragment.class, "instance", null);
        ReflectionHelpers.setStaticField(MySpaceFragment.class, "instance", null);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.youku.meidian", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        AppSteps.waitFor("main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().visible().get();
        AppSteps.idle();
        return main;
    }

    /** Where the app keeps a played video. */
    static File saved(String vid) {
        return new File(MDApplication.videoSaveDir, DisplayUtils.toFileName(vid));
    }

    /** Taps the player; its surface comes up as the screen shows it; returns once it plays. */
    static void play(MVPlayView player, String vid) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved(vid).getPath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.performClick();
        MediaView media = (MediaView) player.findViewById(R.id.media_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(media).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppSteps.waitFor("playing " + vid, player::isPlaying);
    }

    /** Pulls the list down past its header and lets go, as a finger does. */
    static void pull(View view) {
        AppSteps.idle();
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 1000; y += 25) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1000, 0));
        AppSteps.idle();
    }

    private static JsonObject send(String path, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Server.url() + path).openConnection();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
