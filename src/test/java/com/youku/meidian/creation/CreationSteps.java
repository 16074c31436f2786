package com.youku.meidian.creation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.CameraActivity_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the creation tests: the device's camera and surfaces, the screens a tap opens. */
final class CreationSteps {
    private static final List<ActivityController<?>> shown = new ArrayList<ActivityController<?>>();

    private CreationSteps() {
    }

    /** Creates and shows an activity; close() pauses it after the test. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        AppSteps.idle();
        return controller.get();
    }

    /** Another screen covers the activity (true) or it comes back to the front (false). */
    static void cover(Activity activity, boolean covered) {
        for (ActivityController<?> controller : shown) {
            if (controller.get() == activity) {
                if (covered) {
                    controller.pause();
                } else {
                    controller.resume();
                }
            }
        }
        AppSteps.idle();
    }

    /** Pauses what the test showed, so no preview or microphone runs on. */
    static void close() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            shown.get(i).pause();
        }
        shown.clear();
        AppSteps.idle();
    }

    /** A phone with a back and a front camera and 400 MB free, whose player plays any file for 8 s. */
    static void device() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    /** Starts the app and opens the camera with the main screen's camera button. */
    static CameraActivity_ openCamera() {
        close();
        device();
        AppSteps.waitFor("materials unpacked", () -> new File(MDApplication.materialsDir, "VERSION").isFile());
        AppSteps.startApp().findViewById(R.id.camera).performClick();
        CameraActivity_ camera = next(CameraActivity_.class);
        surface(camera, R.id.surface);
        surface(camera, R.id.recorder_progress);
        AppSteps.waitFor("camera preview", () -> preview(camera) != null);
        return camera;
    }

    /** The surface of a SurfaceView comes into being, as the window would make it. */
    static void surface(Activity activity, int id) {
        SurfaceView view = (SurfaceView) activity.findViewById(id);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        }
        AppSteps.idle();
    }

    static Camera preview(CameraActivity_ activity) {
        Camera camera = ReflectionHelpers.getField(activity.findViewById(R.id.surface), "camera");
        return camera != null && shadowOf(camera).isPreviewing() ? camera : null;
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Holds the shutter for ms while the camera delivers frames, then lets go. */
    static void record(CameraActivity_ activity, long ms) {
        View shoot = activity.findViewById(R.id.shoot);
        Camera camera = preview(activity);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        touch(shoot, MotionEvent.ACTION_DOWN);
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(camera).invokePreviewCallback(frame);
            sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        touch(shoot, MotionEvent.ACTION_UP);
        AppSteps.idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen of this class the app starts, created and shown. */
    static <T extends Activity> T next(Class<T> type) {
        return show(type, AppSteps.nextStarted(type));
    }

    /** Whether the app has started a screen of this class since the last look. */
    static boolean started(Class<?> type) {
        boolean found = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found |= type.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }

    /** The next screen `from` started for a result, with its request code. */
    static Intent nextForResult(Activity from, int requestCode) {
        AppSteps.waitFor("a screen started", () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /**
     * The gallery holds one video of size bytes: from the camera without segments, its folder and a
     * long press on it open the share screen.
     */
    static com.youku.meidian.activity.VideoShareActivity_ shareScreen(int size) {
        Robolectric.setupContentProvider(MediaRows.class, "media");
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "holiday.mp4");
        byte[] data = new byte[size];
        new java.util.Random(size).nextBytes(data);
        try {
            Files.write(file.toPath(), data);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(android.provider.MediaStore.Video.Media.DATA, file.getPath());
        row.put(android.provider.MediaStore.Video.Media.DURATION, 8000);
        row.put(android.provider.MediaStore.Video.Media.BUCKET_ID, 11);
        row.put(android.provider.MediaStore.Video.Media.BUCKET_DISPLAY_NAME, "Camera");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        openCamera().findViewById(R.id.confirm).performClick();
        Activity buckets = next(com.youku.meidian.activity.LocalVideoBucketActivity_.class);
        ((android.support.v7.widget.RecyclerView) buckets.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity videos = next(com.youku.meidian.activity.LocalVideoItemActivity_.class);
        ((android.support.v7.widget.RecyclerView) videos.findViewById(R.id.recycler_view)).getChildAt(0).performLongClick();
        return next(com.youku.meidian.activity.VideoShareActivity_.class);
    }

    /** What the mixer stand-in wrote as the clip at path. */
    static String clip(String path) {
        assertNotNull(path);
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
