/*
 * Checks Jumper's routing in two steps: each intent is first resolved through the manifest to
 * prove Jumper receives it, then Jumper is built with it and the activity it starts is read back
 * with its extras. Video links give the id between "id_" and ".html", user links give the uid
 * after "user/", and a bare scheme opens the splash screen. The push case runs end to end, from
 * the push broadcast to the content intent of the notification it posts.
 */
package com.youku.meidian.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.youku.meidian.AppSteps;
import com.youku.meidian.activity.Jumper;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.OthersSpaceActivity;
import com.youku.meidian.activity.SplashActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

/** Deep links, http video links and push taps go through Jumper. */
@RunWith(RobolectricTestRunner.class)
public class JumperTest {

    /** Opens the screen the link or push tap resolves to, which must be Jumper. */
    private static void open(Intent intent) {
        // Resolution goes through the manifest's intent filters, so this fails if a scheme, host
        // or category is not routed to Jumper.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(Jumper.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(Jumper.class, intent).setup();
    }

    @Test
    public void deepLinksOpenVideoUserAndTheApp() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("meidian://video/id_abc123.html")));
        assertEquals("abc123", AppSteps.nextStarted(VideoInfoFragmentActivity.class).getStringExtra("vid"));
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://video-host.example/video/id_v42.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("v42", AppSteps.nextStarted(VideoInfoFragmentActivity.class).getStringExtra("vid"));
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("meidian://user/100042")));
        assertEquals("100042", AppSteps.nextStarted(OthersSpaceActivity.class).getStringExtra("uid"));
        // A link with no path falls back to the splash screen.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("meidian:")));
        AppSteps.nextStarted(SplashActivity.class);
    }

    @Test
    public void pushTapOpensFriendsNewsAndIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        // The push body is JSON whose mid, m301, names the report path checked at the end.
        String push = "{\"mid\":\"m301\",\"title\":\"美点\",\"content\":\"好友发了新视频\",\"type\":\"FirendDynamic\",\"id\":\"7\"}";
        app.sendBroadcast(new Intent("com.youku.android.pushsdk.action.MESSAGE")
                .setPackage(app.getPackageName())
                .putExtra("push_msg_content", push.getBytes(StandardCharsets.UTF_8)));
        // Lets the receiver run on the main looper and post its notification before the
        // notification is read.
        AppSteps.idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification's PendingIntent is unwrapped to the intent it saved, which is then
        // opened as if the notification were tapped.
        open(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());

        // The -1 default makes a missing show_type fail the check, so a value of 101 proves
        // friends' news was asked for.
        assertEquals(101, AppSteps.nextStarted(MainActivity.class).getIntExtra("show_type", -1));
        AppSteps.waitFor("the push reported", () -> !Server.reports("feedback/recv/m301").isEmpty());
    }
}
