/*
 * Opens the guide from Settings and follows it back to the main screen: sidebar entry 2 shows
 * Settings, the introduce row starts IntroductionActivity, and that activity finishes at once and
 * starts MainActivity.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertTrue;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.IntroductionActivity;
import com.youku.meidian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide opens from Settings and, having no pages, goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void guideFromSettingsLeadsToMain() {
        MainActivity main = AppSteps.startApp();
        AppSteps.openSidebarEntry(main, 2);
        main.findViewById(R.id.introduceRow).performClick();

        // Robolectric does not run started activities, so the intent taken from the start queue is
        // built and set up by hand.
        IntroductionActivity guide = Robolectric.buildActivity(IntroductionActivity.class,
                AppSteps.nextStarted(IntroductionActivity.class)).setup().get();
        assertTrue(guide.isFinishing());
        AppSteps.nextStarted(MainActivity.class);
    }
}
