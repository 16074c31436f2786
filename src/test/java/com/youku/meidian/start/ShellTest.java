/*
 * Exercises MainActivity's frame. The friends title switches the pager to page 1 and turns white,
 * and sidebar entry 2 closes the menu and shows Settings in the common fragment. The plus button
 * asks for a login until a user is logged in, and after that it opens the secondary menu.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main shell (pager tabs, sidebar, message menu, login-gated buttons). */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void tabsSwitchPagesAndSidebarOpensSettings() {
        MainActivity main = AppSteps.startApp();
        TextView friendsTab = main.findViewById(R.id.right_title);
        friendsTab.performClick();
        AppSteps.idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        // The selected tab is marked by white text.
        assertEquals(Color.WHITE, friendsTab.getCurrentTextColor());

        AppSteps.openSidebarEntry(main, 2);
        // d() reports whether either menu is shown, and picking a sidebar entry must leave only
        // the content.
        assertFalse(main.getSlidingMenu().d());
        assertTrue(main.findViewById(R.id.common_fragment).isShown());
        assertNotNull(main.findViewById(R.id.introduceRow));
        assertEquals("设置", ((TextView) main.findViewById(R.id.main_title)).getText().toString());
    }

    @Test
    public void messagesAndMenuAskForLoginUntilLoggedIn() {
        MainActivity main = AppSteps.startApp();
        main.findViewById(R.id.btn_plus).performClick();
        AppSteps.idle();
        // Without a user, the click adds the login dialog fragment under this tag and leaves the
        // secondary menu hidden.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("login_main_ialog"));
        assertEquals(View.GONE, main.getSlidingMenu().getSecondaryMenu().getVisibility());

        AppSteps.logIn("13900000601", "Fay");
        // After login the same click opens the secondary menu directly, with no idle needed before
        // the check.
        main.findViewById(R.id.btn_plus).performClick();
        assertTrue(main.getSlidingMenu().getSecondaryMenu().isShown());
    }
}
