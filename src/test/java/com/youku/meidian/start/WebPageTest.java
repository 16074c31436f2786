/*
 * Follows the sidebar ad from MainActivity into WebActivity. Once the side banner is visible, the
 * home button is pressed and the first pager page is tapped. The WebActivity built from the
 * started intent must load the ad page with a user agent ending in the app's tag, and it must
 * finish on back.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/** A tap on the sidebar's ad opens its page in the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void sidebarAdOpensItsPageWithTheAppsUserAgent() {
        MainActivity main = AppSteps.startApp();
        View side = main.findViewById(R.id.ad_banner_container);
        // The side banner stays hidden until the config arrives, so the test waits for it first.
        AppSteps.waitFor("the side ad", () -> side.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_home).performClick();
        ViewPager pager = (ViewPager) ((ViewGroup) side.findViewById(R.id.ad_banner)).getChildAt(0);
        // Idling lets the main-looper work queued by the home click run before the page is tapped.
        AppSteps.idle();
        pager.getChildAt(0).performClick();

        Intent page = AppSteps.nextStarted(WebActivity.class);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(Server.url() + "files/ad/promo.html", shadowOf(view).getLastLoadedUrl());
        // The app appends its own tag to the WebView's user agent, so only the ending is checked.
        assertTrue(view.getSettings().getUserAgentString().endsWith(" Meidian/1.0"));
        // Back leaves the page by finishing WebActivity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
