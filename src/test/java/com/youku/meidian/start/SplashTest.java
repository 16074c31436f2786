/*
 * Launches SplashActivity from the package's launch intent and checks both ways out of it. With no
 * downloaded ad, the ad view has no click listener and skip goes straight to MainActivity. Once a
 * normal start has downloaded the splash file, the ad becomes clickable, its tap opens the ad page
 * in WebActivity, and coming back to the splash moves on to MainActivity.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.SplashActivity;
import com.youku.meidian.activity.WebActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Server;

/** The splash screen and its start-up ad lead into the app. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Uses the launcher intent, so the splash starts from the same entry the home screen uses, and
     * runs the full create, start and resume setup.
     */
    private static ActivityController<SplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    @Test
    public void withoutAdSkipOpensMainAtOnce() {
        SplashActivity splash = launch().get();
        // With no splash file yet the ad is not wired up, and the listener check detects that.
        assertFalse(splash.findViewById(R.id.splash_ad).hasOnClickListeners());
        splash.findViewById(R.id.splash_skip).performClick();
        AppSteps.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloadedAdShowsAndItsTapOpensThePageThenMain() {
        AppSteps.startApp();
        // A full app start fetches the config and writes the splash file that the next splash
        // launch reads.
        AppSteps.waitFor("the ad downloaded", () -> new File(MDApplication.configDir, "splash").isFile());

        ActivityController<SplashActivity> splash = launch();
        View ad = splash.get().findViewById(R.id.splash_ad);
        AppSteps.waitFor("the ad shown", ad::hasOnClickListeners);
        ad.performClick();
        assertEquals(Server.url() + "files/ad/promo.html",
                AppSteps.nextStarted(WebActivity.class).getStringExtra("URL"));
        // Coming back from the web page restarts the splash, which then starts MainActivity.
        splash.pause().stop().restart();
        AppSteps.nextStarted(MainActivity.class);
    }
}
