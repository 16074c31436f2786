package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.update.c_2;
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

import standin.Server;

/** Job 5: the start-up config brings the splash ad, the banners and a required update. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {

    private static int pages(View container) {
        ViewGroup banner = container.findViewById(R.id.ad_banner);
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void configDownloadsTheSplashAdAndShowsBanners() {
        MainActivity main = AppSteps.startApp();
        AppSteps.waitFor("the ad downloaded", () -> new File(MDApplication.configDir, "splash").isFile());
        assertTrue(PrefManager.getSettings().getString("splash").contains("splash.png"));
        View header = main.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(4, pages(header));
        View side = main.findViewById(R.id.ad_banner_container);
        assertEquals(View.VISIBLE, side.getVisibility());
        assertEquals(1, pages(side));
    }

    @Test
    public void requiredUpdateOpensForceUpdateWhichOffersIt() {
        Server.requireUpdate(true);
        try {
            AppSteps.startApp();
            ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class,
                    AppSteps.nextStarted(ForceUpdateActivity.class)).setup().get();
            c_2.shown = null;
            update.findViewById(R.id.force_update_button).performClick();
            assertNotNull(c_2.shown);
        } finally {
            Server.requireUpdate(false);
        }
    }
}
