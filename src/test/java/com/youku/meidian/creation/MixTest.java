/*
 * Tests the effects screen reached by recording on the camera and confirming. mixScreen builds
 * that screen, chooseEffect taps an effect card, and waitForPreview polls the activity's private
 * currentEffect and mixing fields until the preview plays that effect id. One test picks music
 * through the music selection screen and checks the render description handed to the share screen.
 * Two others check that a locked effect opens an "Unlock" dialog instead of rendering. They then
 * unlock it, by a reported WeChat share or by an upload task carrying the effect as its mission,
 * after which a freshly built effects screen renders it.
 */
package com.youku.meidian.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.CameraActivity_;
import com.youku.meidian.activity.MixMusicSelectActivity_;
import com.youku.meidian.activity.MixVideoActivity_;
import com.youku.meidian.activity.VideoShareActivity_;
import com.youku.meidian.greendao.effect.Effect;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.prefs.StringListStore;
import com.youku.meidian.upload.UploadManager;
import com.youku.meidian.upload.UploadVideo;
import com.youku.meidian.wxapi.WXEntryActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Effects, MV music, unlocking a locked effect by sharing; the lock bits. */
@RunWith(RobolectricTestRunner.class)
public class MixTest {

    @After
    public void close() {
        CreationSteps.close();
    }

    /** Records three seconds and confirms: the effects screen with its preview running. */
    private static MixVideoActivity_ mixScreen() {
        CameraActivity_ camera = CreationSteps.openCamera();
        // Records for 3200 ms before confirming.
        CreationSteps.record(camera, 3200);
        camera.findViewById(R.id.confirm).performClick();
        MixVideoActivity_ mix = CreationSteps.next(MixVideoActivity_.class);
        CreationSteps.surface(mix, R.id.camera_preview);
        return mix;
    }

    /** Taps the effect at position of the current tab and waits until the preview loop plays it. */
    private static void chooseEffect(MixVideoActivity_ mix, int position, String id) {
        ((RecyclerView) mix.findViewById(R.id.preview_effects_listview)).getChildAt(position).performClick();
        waitForPreview(mix, id);
    }

    private static void waitForPreview(MixVideoActivity_ mix, String id) {
        AppSteps.waitFor("preview of " + id, () -> {
            // Both fields are read by reflection on every poll. The wait ends only when the
            // current effect has the given id and mixing is true, so an earlier effect still in
            // place does not end it.
            Effect current = ReflectionHelpers.getField(mix, "currentEffect");
            return current != null && id.equals(current.getEffect_id())
                    && (Boolean) ReflectionHelpers.getField(mix, "mixing");
        });
    }

    @Test
    public void rendersTheChosenEffectWithTheChosenMusicMutedForPublishing() {
        AppSteps.logIn("13700000201", "Mixer");
        MixVideoActivity_ mix = mixScreen();
        chooseEffect(mix, 0, "2001");
        mix.findViewById(R.id.animator_button).performClick();
        assertTrue(mix.findViewById(R.id.animator_button).isSelected());

        // Tapping the preview opens music selection for a result under request code 2748. The test
        // delivers that result by hand further down.
        mix.findViewById(R.id.camera_preview).performClick();
        Intent pick = CreationSteps.nextForResult(mix, 2748);
        CreationSteps.cover(mix, true);
        MixMusicSelectActivity_ music = CreationSteps.show(MixMusicSelectActivity_.class, pick);
        ListView list = (ListView) music.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());
        // Picks the second of the two rows, whose id the result intent must carry as "4002".
        list.performItemClick(list.getChildAt(1), 1, 1);
        music.findViewById(R.id.save_btn).performClick();
        assertEquals("4002", shadowOf(music).getResultIntent().getStringExtra("music_id"));
        // Returns the music screen's result intent to the effects screen as an OK result for the
        // same request.
        shadowOf(mix).receiveResult(pick, Activity.RESULT_OK, shadowOf(music).getResultIntent());
        CreationSteps.cover(mix, false);
        // Waits until the preview plays effect 2001 again before tapping forward.
        waitForPreview(mix, "2001");

        mix.findViewById(R.id.preview_forward_image).performClick();
        String clip = CreationSteps.clip(AppSteps.nextStarted(VideoShareActivity_.class).getStringExtra("video_path"));
        assertTrue(clip, clip.contains("kind=render"));
        assertTrue(clip, clip.contains("speedscreen=0\n"));
        // (?s) lets .* span newlines. The effect line must name a path ending in "/2001", then a
        // path ending in "/music_2.mp3", each with any non-space prefix.
        assertTrue(clip, clip.matches("(?s).*effect=1,1,\\S*/2001,\\S*/music_2.mp3\n.*"));
    }

    @Test
    public void aWechatLockedEffectRendersOnlyAfterWechatReportsTheShare() throws Exception {
        // Installs a package named com.tencent.mm with the given version code in the shadow
        // package manager, before logging in and opening the effects screen.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x21020001;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AppSteps.logIn("13700000202", "Unlocker");
        MixVideoActivity_ mix = mixScreen();
        // The effect at position 1 (id 2002) is the one this test expects to be locked behind a
        // WeChat share.
        chooseEffect(mix, 1, "2002");

        shareToUnlock(mix);
        // The first share attempt opens WXEntryActivity, which must already be finishing. The
        // effect must not be in the unlocked list yet; the null check covers a list that was never
        // stored.
        WXEntryActivity cancelled = CreationSteps.next(WXEntryActivity.class);
        assertTrue(cancelled.isFinishing());
        assertFalse(StringListStore.getList() != null && StringListStore.getList().contains("2002"));
        com.tencent.mm.sdk.openapi.e.answer(0);
        shareToUnlock(mix);
        CreationSteps.next(WXEntryActivity.class);
        // After the second share attempt, polls until "2002" shows up in StringListStore's list.
        AppSteps.waitFor("unlocked", () -> StringListStore.getList().contains("2002"));

        // On a newly built effects screen the same effect now forwards to the share screen instead
        // of showing the dialog.
        MixVideoActivity_ again = mixScreen();
        chooseEffect(again, 1, "2002");
        again.findViewById(R.id.preview_forward_image).performClick();
        assertNotNull(AppSteps.nextStarted(VideoShareActivity_.class));
    }

    /** Next on a locked effect: no render, the unlock dialog; returns after tapping its share button. */
    private static void shareToUnlock(MixVideoActivity_ mix) {
        // Forwarding a locked effect must show the fragment tagged "Unlock" and must not start
        // VideoShareActivity_. The dialog's content view is then clicked.
        mix.findViewById(R.id.preview_forward_image).performClick();
        AppSteps.waitFor("unlock dialog", () -> mix.getSupportFragmentManager().findFragmentByTag("Unlock") != null);
        assertFalse(CreationSteps.started(VideoShareActivity_.class));
        ((DialogFragment) mix.getSupportFragmentManager().findFragmentByTag("Unlock")).getView()
                .findViewById(R.id.content).performClick();
    }

    @Test
    public void aWeiboLockKeepsTheEffectForTheUploadsMissionWhoseSuccessUnlocksIt() throws Exception {
        String[] me = AppSteps.logIn("13700000204", "Weibo");
        MixVideoActivity_ mix = mixScreen();
        chooseEffect(mix, 2, "2003");
        shareToUnlock(mix);
        // Opening this effect's unlock stores its id under "unlockMission" in the user cache.
        assertEquals("2003", PrefManager.getUserCache().getString("unlockMission"));

        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("draft"), "unlock.mp4");
        // Appends System.nanoTime so each run writes a file with different bytes.
        Files.write(clip.toPath(), ("unlock" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        // Builds an upload task for the logged-in user with mission "2003" and queues it. The test
        // then polls until that id is in the unlocked list.
        UploadVideo upload = new UploadVideo("unlock", clip.getPath());
        upload.setUserId(me[0]);
        upload.setMission("2003");
        UploadManager.getInstance().addVideo(upload);
        AppSteps.waitFor("unlocked by the upload", () -> StringListStore.getList() != null
                && StringListStore.getList().contains("2003"));
        MixVideoActivity_ again = mixScreen();
        chooseEffect(again, 2, "2003");
        again.findViewById(R.id.preview_forward_image).performClick();
        assertNotNull(AppSteps.nextStarted(VideoShareActivity_.class));
    }
}
