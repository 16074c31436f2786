/*
 * Simulates a switch to Wi-Fi. The test waits for the first start-up config to write the splash
 * file, deletes that file, gives the shadow connectivity manager a connected Wi-Fi network and
 * sends the connectivity broadcast. The app's static wifiConnected and networkType must then
 * follow, and the splash file must be written again, showing that the config was fetched a second
 * time.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.meidian.AppSteps;
import com.youku.meidian.MDApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A switch to Wi-Fi reaches the app's state and MainActivity, which checks the config again. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Test
    public void wifiUpdatesStateAndMainActivityFetchesTheConfigAgain() {
        AppSteps.startApp();
        File ad = new File(MDApplication.configDir, "splash");
        AppSteps.waitFor("the first config", ad::isFile);
        // Deleting the file makes its return the sign of a second fetch.
        assertTrue(ad.delete());
        assertFalse(MDApplication.wifiConnected);

        Application app = RuntimeEnvironment.getApplication();
        // This only changes what getActiveNetworkInfo returns; the app learns of the change from
        // the broadcast below.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppSteps.idle();
        assertTrue(MDApplication.wifiConnected);
        assertEquals("WIFI", MDApplication.networkType);
        AppSteps.waitFor("the ad fetched again", ad::isFile);
    }
}
