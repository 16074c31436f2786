package com.youku.meidian.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.customUi.MVPlayView;
import com.youku.meidian.customUi.MediaView;
import com.youku.meidian.fragment.MainPagerFragment;
import com.youku.meidian.fragment.MySpaceFragment;
import com.youku.meidian.util.DisplayUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;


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
        String md5 = AppSteps.md5(data);
        JsonObject created = AppSteps.post("uploads/create.json", "uid", user[0], "access_token", user[1],
                "file_name", "v.mp4", "file_size", String.valueOf(data.length), "file_md5", md5, "desc", desc)
                .getAsJsonObject("results");
        String token = created.get("upload_token").getAsString();
        if ("no".equals(created.get("instant_upload_ok").getAsString())) {
            send("create_file?upload_token=" + token + "&file_size=" + data.length + "&slice_length=1", null);
            JsonObject slice = send("new_slice?upload_token=" + token, null);
            while (slice.get("slice_task_id").getAsInt() > 0) {
                slice = AppSteps.sendSlice(token, slice, data);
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

    /** The app's start in a new process: its singleton fragments are made anew. */
    static MainActivity startMain() {
        ReflectionHelpers.setStaticField(MainPagerFragment.class, "instance", null);
        ReflectionHelpers.setStaticField(MySpaceFragment.class, "instance", null);
        return AppSteps.startApp();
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

    /** The view of the dialog fragment shown under this tag. */
    static View dialog(FragmentActivity activity, String tag) {
        return dialog(activity.getSupportFragmentManager(), tag);
    }

    static View dialog(FragmentManager manager, String tag) {
        AppSteps.idle();
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        if (dialog == null || dialog.getView() == null) {
            throw new AssertionError("no dialog " + tag);
        }
        return dialog.getView();
    }

    /** The view of the shown dialog fragment of this class. */
    static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        AppSteps.idle();
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Takes the device off the network or puts it back on a mobile one, as the system reports it. */
    static void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppSteps.idle();
    }

    /** Picks a row of the context menu the activity shows. */
    static void pickMenu(FragmentActivity activity, int row) {
        ListView menu = (ListView) dialog(activity, "ContextMenu").findViewById(R.id.ctx_menu_list);
        menu.performItemClick(menu.getChildAt(row), row, row);
        AppSteps.idle();
    }

    /** Long-presses the list's row at this position, as the list reports a held finger. */
    static void longPress(AdapterView<?> list, int position) {
        list.setSelection(position);
        AppSteps.idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        AppSteps.idle();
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
        return AppSteps.request(path, "application/octet-stream", body);
    }
}
