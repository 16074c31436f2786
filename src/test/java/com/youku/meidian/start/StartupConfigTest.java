/*
 * Checks what the start-up config from the test server does. It saves a splash entry naming
 * splash.png and writes the splash file, and it fills the home header banner with four pages and
 * the sidebar banner with one. With Server.offerUpdate(true, true) the start opens
 * ForceUpdateActivity; with (true, false) it opens Umeng's update dialog, and that path is
 * followed until an install intent for the downloaded apk is started.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.update.UpdateDialogActivity;
import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.ForceUpdateActivity;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.prefs.PrefManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Server;

/** The start-up config brings the splash ad, the banners and a required or optional update. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {

    /**
     * Counts a banner's ads: the container's ad_banner holds the ViewPager as its first child, and
     * the adapter's count is the number of pages.
     */
    private static int pages(View container) {
        ViewGroup banner = container.findViewById(R.id.ad_banner);
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void configDownloadsTheSplashAdAndShowsBanners() {
        MainActivity main = AppSteps.startApp();
        AppSteps.waitFor("the ad downloaded", () -> new File(MDApplication.configDir, "splash").isFile());
        // The config's splash entry is also saved in the settings, and it must mention splash.png.
        assertTrue(PrefManager.getSettings().getString("splash").contains("splash.png"));
        View header = main.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, header.getVisibility());
        // Four header pages and one side page come from the config the test server serves.
        assertEquals(4, pages(header));
        View side = main.findViewById(R.id.ad_banner_container);
        assertEquals(View.VISIBLE, side.getVisibility());
        assertEquals(1, pages(side));
    }

    @Test
    public void requiredUpdateOpensForceUpdateWhichOffersIt() {
        Server.offerUpdate(true, true);
        AppSteps.startApp();
        // The started intent is built by hand so that the activity's button exists and can be
        // clicked.
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class,
                AppSteps.nextStarted(ForceUpdateActivity.class)).setup().get();
        update.findViewById(R.id.force_update_button).performClick();
        assertNotNull(AppSteps.nextStarted(UpdateDialogActivity.class));
    }

    @Test
    public void optionalUpdateShowsTheDialogWhoseUpdateButtonInstallsTheDownloadedApk() {
        Server.offerUpdate(true, false);
        AppSteps.startApp();
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class,
                AppSteps.nextStarted(UpdateDialogActivity.class)).setup().get();
        // The dialog activity shows an AlertDialog; the newest one is taken from the shadow, and
        // its title names version 1.1.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(shown).getTitle().toString());
        // The positive button must finish the dialog activity and lead to the download and install
        // checked below.
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSteps.idle();
        assertTrue(dialog.isFinishing());

        // A one-element array lets the lambda hand out the intent it finds, since a lambda can
        // capture only effectively final locals.
        Intent[] install = new Intent[1];
        AppSteps.waitFor("the install of the downloaded apk", () -> {
            // Each poll drains the queue of started activities and skips anything that is not a
            // package-archive install, since other starts may come first.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if ("application/vnd.android.package-archive".equals(intent.getType())) {
                    install[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install points at a file on disk, and a non-empty file shows that the apk was
        // actually downloaded.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }
}
