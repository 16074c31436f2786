/*
 * Checks what a cold start of the app leaves behind: the bundled materials unpacked with their
 * VERSION marker, the Wi-Fi autoplay setting switched on, material 2001 readable by name, and an
 * activation report sent to the test server. The report carries mode 1 while nobody is logged in
 * and mode 2 after a login followed by a second onCreate.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.prefs.PrefManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Server;

/** The app process starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startUnpacksMaterialsSetsFirstLaunchAndReportsWithAndWithoutAUser() {
        File version = new File(MDApplication.materialsDir, "VERSION");
        AppSteps.waitFor("materials unpacked", version::isFile);
        assertTrue(PrefManager.getSettings().getBooleanOrFalse("autoPlayUnderWIFI"));
        assertTrue(new File(MDApplication.configDir, "materials").list().length > 1);
        assertEquals("粉色回忆", ManagerFactory.getMaterialManager().getMaterial(2001L).getName());
        AppSteps.waitFor("start reported", () -> !Server.reports("feedback/active/").isEmpty());
        // The first report is the one sent before any login, so its mode must be 1.
        assertEquals("1", Server.reports("feedback/active/").get(0).get("mode"));

        AppSteps.logIn("13900000001", "Ann");
        // Robolectric creates the application only once per test, so start-up is run again by
        // hand, and the mode 2 report comes from this second run.
        RuntimeEnvironment.getApplication().onCreate();
        AppSteps.waitFor("start reported with a user", () -> Server.reports("feedback/active/").stream()
                .anyMatch(r -> "2".equals(r.get("mode"))));
    }
}
