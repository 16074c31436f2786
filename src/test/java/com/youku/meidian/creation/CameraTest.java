/*
 * Robolectric tests of the main screen's camera button and of recording video in segments.
 * CreationSteps fakes the device, the camera surfaces and its preview frames, and opens the camera
 * activity from the main screen. The tests press and release the shutter while advancing the main
 * looper. They then check the recorded segment files, whether the confirm and delete buttons are
 * enabled, and which activity is started next. close runs after every test and pauses what was
 * shown, so no preview or microphone carries on into the next test.
 */
package com.youku.meidian.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.account.TaskQueue;
import com.youku.meidian.activity.CameraActivity_;
import com.youku.meidian.activity.LocalVideoBucketActivity_;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.MixVideoActivity_;
import com.youku.meidian.camera.CustomSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The camera button and recording in segments; the segments' limits. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @After
    public void close() {
        CreationSteps.close();
    }

    @Test
    public void theCameraButtonAsksALoggedOutUserToLogInThenOpensTheCameraOncePerDoubleTap() {
        // Creates the account the log-in dialog uses below.
        AppSteps.signUp("13700000003", "Gate");
        MainActivity main = AppSteps.startApp();
        // Dialogs queue process-wide: one that earlier tests' screens left (my space asks to log in
        // while logged out) would hold back every later one.
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(TaskQueue.class, "queue").clear();
        // While logged out, tapping the camera button shows the log-in-or-register choice and
        // starts no camera.
        main.findViewById(R.id.camera).performClick();
        AppSteps.idle();
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("login_main_ialog");
        assertNotNull(choice);
        assertFalse(CreationSteps.started(CameraActivity_.class));

        choice.getView().findViewById(R.id.dialog_register_by_login_dialog).performClick();
        AppSteps.idle();
        View login = main.getSupportFragmentManager().findFragmentByTag("login_dialog").getView();
        ((TextView) login.findViewById(R.id.common_mobile_text)).setText("13700000003");
        ((TextView) login.findViewById(R.id.login_password_text)).setText("secret");
        // Real waits are placed around the log-in tap and the later double tap; after logging in,
        // the camera opens with no further tap.
        CreationSteps.sleep(1000);
        login.findViewById(R.id.login_button).performClick();
        assertNotNull(AppSteps.nextStarted(CameraActivity_.class));

        CreationSteps.sleep(1100);
        // Two taps back to back are followed by draining every started intent and counting only
        // the camera screens, which must come to exactly one.
        main.findViewById(R.id.camera).performClick();
        main.findViewById(R.id.camera).performClick();
        int cameras = 0;
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            cameras += CameraActivity_.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals("a quick double tap opens one camera", 1, cameras);
    }

    @Test
    public void recordsTwoSegmentsAndSplicesThemForTheEffectsScreen() {
        AppSteps.logIn("13700000001", "Maker");
        CameraActivity_ camera = CreationSteps.openCamera();
        // Two 1700 ms segments make 3400 ms in all, which is past three seconds, so confirm
        // splices them and starts the effects screen with the result's path.
        CreationSteps.record(camera, 1700);
        CreationSteps.record(camera, 1700);

        camera.findViewById(R.id.confirm).performClick();
        String clip = CreationSteps.clip(AppSteps.nextStarted(MixVideoActivity_.class).getStringExtra("video_path"));
        assertTrue(clip, clip.contains("kind=splice"));
        // The regex keeps only the digits after duration_ms=; for example, "kind=splice
        // duration_ms=3400" yields 3400, which is at least 3000.
        assertTrue(clip, Integer.parseInt(clip.replaceAll("(?s).*duration_ms=(\\d+).*", "$1")) >= 3000);
    }

    @Test
    public void segmentsLastAtLeastTheirMinimumAndConfirmWaitsForThreeSeconds() {
        AppSteps.logIn("13700000002", "Maker");
        CameraActivity_ camera = CreationSteps.openCamera();
        CustomSurfaceView preview = (CustomSurfaceView) camera.findViewById(R.id.surface);
        View confirm = camera.findViewById(R.id.confirm);
        View delete = camera.findViewById(R.id.remove);

        CreationSteps.touch(camera.findViewById(R.id.shoot), MotionEvent.ACTION_DOWN);
        // A single preview frame sized for 640x480 at 12 bits per pixel: 640*480*3/2 = 460800
        // bytes.
        shadowOf(CreationSteps.preview(camera)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        CreationSteps.touch(camera.findViewById(R.id.shoot), MotionEvent.ACTION_UP);
        // A press of only 50 ms keeps recording after release, until the 200 ms minimum has been
        // reached.
        assertTrue("a 50 ms press records on to 200 ms", preview.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(preview.isRecording());
        // After that short segment stops, confirm stays disabled because the total is under three
        // seconds.
        assertFalse("under three seconds nothing can be confirmed", confirm.isEnabled());

        // Adding 3200 ms gives two segments and enables confirm, and the second file's audio_bytes
        // must begin with a nonzero digit.
        CreationSteps.record(camera, 3200);
        assertTrue(confirm.isEnabled());
        assertEquals(2, segments().length);
        assertTrue("each segment gets the microphone", CreationSteps.clip(segments()[1].getPath()).matches("(?s).*audio_bytes=[1-9].*"));

        // Delete works in two taps: the first only marks the last segment and the second removes
        // it. Two more taps remove the short first segment, and with no segments left, confirm is
        // enabled again and opens the gallery.
        delete.performClick();
        assertEquals("the first press only marks the last segment", 2, segments().length);
        delete.performClick();
        assertEquals(1, segments().length);
        assertFalse(confirm.isEnabled());
        delete.performClick();
        delete.performClick();
        assertEquals(0, segments().length);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertNotNull("no segment: the gallery opens", AppSteps.nextStarted(LocalVideoBucketActivity_.class));
    }

    /** The segments of the newest session, in recording order. */
    private static File[] segments() {
        // The newest session is the last folder name in sort order; its files, without out.mp4,
        // sorted by name give the segments in recording order.
        File[] sessions = MDApplication.recordsDir.listFiles();
        Arrays.sort(sessions);
        File[] files = sessions[sessions.length - 1].listFiles((dir, name) -> !name.equals("out.mp4"));
        Arrays.sort(files);
        return files;
    }
}
