/*
 * Tests push delivery and analytics by starting PushService with the start intent the application
 * queued. startIntent drains the shadow application's started services until it reaches the
 * START_PUSH_SERVICE action, and Broker.publish sends JSON on that intent's topic. The tests check
 * the resulting notifications and the Jumper activity they open, and that a redelivered MQTT
 * message with a repeated id is shown once. They also check that video and friend messages raise
 * the main screen's badges and opening the menus clears them. Finally, page and event records must
 * be logged, and push reports must reach the server until the daily count stored in
 * "push_send_times" hits the cap.
 */
package com.youku.meidian.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.meidian.AppSteps;
import com.youku.meidian.R;
import com.youku.meidian.activity.Jumper;
import com.youku.meidian.activity.MainActivity;
import com.youku.meidian.activity.VideoInfoFragmentActivity;
import com.youku.meidian.manager.MessageBadgeManager;
import com.umeng.a.b_2;
import com.youku.pushsdk.control.CollectDataManager;
import com.youku.pushsdk.control.PushControl;
import com.youku.pushsdk.data.EventDataPackage;
import com.youku.pushsdk.service.PushService;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Broker;
import standin.Server;

/** Push messages, with the message and friend badges, and usage analytics (Umeng records, the push SDK's reports), with their rules. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * %s fills the mid, so each test can publish a distinct message id (m1, m2, m3) with the same
     * title, content and video id v42.
     */
    private static final String MESSAGE = "{\"mid\":\"m%s\",\"title\":\"新视频\",\"content\":\"好友发布了新视频\","
            + "\"type\":\"Video\",\"id\":\"v42\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void brokerMessageBecomesANotificationThatOpensJumperAndTheVideo() {
        Intent start = startIntent();
        // Creates the service and delivers the start intent with start id 1; the broker message
        // below goes to the intent's topic.
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        Broker.publish(start.getStringExtra("topic"), String.format(MESSAGE, "1"));
        AppSteps.waitFor("notification", () -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("好友发布了新视频", shadowOf(notification).getContentText().toString());

        // The notification's content intent targets Jumper. Building Jumper with it must start
        // VideoInfoFragmentActivity with vid "v42" from the message's id, and Jumper must be
        // finishing.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Jumper.class.getName(), open.getComponent().getClassName());
        Jumper jumper = Robolectric.buildActivity(Jumper.class, open).setup().get();
        Intent video = shadowOf(jumper).getNextStartedActivity();
        assertEquals("com.youku.meidian.activity.VideoInfoFragmentActivity", video.getComponent().getClassName());
        assertEquals("v42", video.getStringExtra("vid"));
        assertTrue(jumper.isFinishing());
    }

    @Test
    public void aRedeliveredMessageIsShownOnce() throws Exception {
        Intent start = startIntent();
        PushService service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
        // Reads the private pushManager field so messages can be passed straight to its
        // messageArrived callback without the broker.
        java.lang.reflect.Field field = PushService.class.getDeclaredField("pushManager");
        field.setAccessible(true);
        PushControl control = (PushControl) field.get(service);
        // The low 16 bits of nanoTime plus one give an id from 1 to 65536, never 0.
        int id = (int) (System.nanoTime() & 0xffff) + 1;
        // Delivers the same message twice with the same id and isDuplicate true; only one
        // notification may result.
        for (int i = 0; i < 2; i++) {
            MqttMessage again = new MqttMessage(String.format(MESSAGE, "2").getBytes(StandardCharsets.UTF_8)) {
                @Override
                public boolean isDuplicate() {
                    return true;
                }
            };
            again.setId(id);
            control.messageArrived(start.getStringExtra("topic"), again);
        }
        AppSteps.waitFor("notification", () -> notifications().size() == 1);
        // A new message, m3, sent through the broker must still show, bringing the total to two.
        Broker.publish(start.getStringExtra("topic"), String.format(MESSAGE, "3"));
        AppSteps.waitFor("next message", () -> notifications().size() == 2);
    }

    @Test
    public void pushedMessagesRaiseTheBadgesAndOpeningTheirMenusClearsThem() {
        AppSteps.logIn("13900000401", "Pia");
        MainActivity main = AppSteps.startApp();
        Intent start = startIntent();
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        View messageBadge = main.findViewById(R.id.message_badge);
        View friendBadge = main.findViewById(R.id.plus_badge);
        assertEquals(View.GONE, messageBadge.getVisibility());
        // The first message has type "Video" and message_type 0, the second "FirendDynamic" and
        // message_type 3. Together they must light both the message badge and the plus badge.
        Broker.publish(start.getStringExtra("topic"), "{\"mid\":\"m4\",\"content\":\"Zed赞了你的视频\","
                + "\"type\":\"Video\",\"id\":\"v4\",\"message_type\":0}");
        Broker.publish(start.getStringExtra("topic"), "{\"mid\":\"m5\",\"content\":\"Ash想加你为好友\","
                + "\"type\":\"FirendDynamic\",\"message_type\":3}");
        AppSteps.waitFor("both badges", () -> messageBadge.getVisibility() == View.VISIBLE
                && friendBadge.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.btn_home).performClick();
        ListView menu = main.findViewById(R.id.menu_list);
        // The second menu row must show count "1" for the single friend message, with its badge
        // visible.
        AppSteps.waitFor("the count on 好友", () -> "1".equals(((TextView) menu.getChildAt(1).findViewById(R.id.count)).getText().toString())
                && menu.getChildAt(1).findViewById(R.id.badge).getVisibility() == View.VISIBLE);
        // Opening that row resets the new-friend count to 0. Tapping btn_plus then hides the
        // message badge, and the message count is polled down to 0.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(0, MessageBadgeManager.getNewFriendCount());
        main.findViewById(R.id.btn_plus).performClick();
        assertEquals(View.GONE, messageBadge.getVisibility());
        AppSteps.waitFor("the message count cleared", () -> MessageBadgeManager.getMessageCount() == 0);
    }

    @Test
    public void usageIsRecordedByPageAndEventAndPushReportsReachTheServer() {
        // Takes the report count first, so only reports that arrive during this test satisfy the
        // final wait.
        int before = Server.reports("sdk/report/data.json").size();
        b_2.log.clear();
        MainActivity main = AppSteps.startApp();
        main.findViewById(R.id.right_title).performClick();
        AppSteps.idle();
        assertTrue(b_2.log.containsAll(List.of("resume MainActivity", "pageStart friendPage", "pageEnd recommendPage")));
        // The main screen's resume must be logged exactly once after startup and the right-title
        // click.
        assertEquals("the main screen is counted once", 1, Collections.frequency(b_2.log, "resume MainActivity"));
        b_2.log.clear();
        // Delivers an empty new intent to the running main screen. Afterwards "pageEnd friendPage"
        // and "pageStart friendPage" must have been logged equally often.
        AppSteps.newIntent(new Intent());
        assertEquals("the friends page ends as often as it starts", Collections.frequency(b_2.log, "pageEnd friendPage"),
                Collections.frequency(b_2.log, "pageStart friendPage"));
        Jumper link = Robolectric.buildActivity(Jumper.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("meidian://video/v7"))).setup().get();
        Robolectric.buildActivity(VideoInfoFragmentActivity.class, shadowOf(link).getNextStartedActivity()).setup();
        assertTrue(b_2.log.contains("event 4-1"));
        Robolectric.buildService(PushService.class, startIntent()).create().startCommand(0, 1);
        AppSteps.waitFor("push analytics report", () -> Server.reports("sdk/report/data.json").size() > before);
    }

    @Test
    public void pushAnalyticsStopAtTheDailyCap() {
        int before = Server.reports("sdk/report/data.json").size();
        Robolectric.buildService(PushService.class, startIntent()).create().startCommand(0, 1);
        AppSteps.waitFor("push analytics report", () -> Server.reports("sdk/report/data.json").size() > before);

        // Stores today's day of month and 1000 sends in "push_send_times", then clears the static
        // MAX_SEND_TIME_STATE flag.
        app.getSharedPreferences("push_send_times", Context.MODE_PRIVATE).edit()
                .putInt("last_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                .putInt("send_info_times_today", 1000).commit();
        CollectDataManager.MAX_SEND_TIME_STATE = false;
        // Waits for a full second without reports so that any sends already in flight have landed
        // before the count is taken.
        AppSteps.waitFor("quiet", () -> quietFor(1000));
        int capped = Server.reports("sdk/report/data.json").size();
        // One more event is sent. No report may arrive within 1.5 s, and the stored count must
        // stay at 1000.
        CollectDataManager.getInstance().send(new EventDataPackage("PUSH_用户打开推送", new HashMap<String, String>()));
        assertTrue(quietFor(1500));
        assertEquals(capped, Server.reports("sdk/report/data.json").size());
        assertEquals(1000, app.getSharedPreferences("push_send_times", Context.MODE_PRIVATE)
                .getInt("send_info_times_today", 0));
    }

    /** The service start that MDApplication asked for. */
    private Intent startIntent() {
        Intent intent;
        // Each call consumes one started service, so services started before the push start are
        // dropped. Robolectric returns null once the queue is empty, and getAction() on it then
        // throws.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!"com.youku.pushsdk.pushservice.START_PUSH_SERVICE".equals(intent.getAction()));
        return intent;
    }

    private List<Notification> notifications() {
        // Lists every notification posted to the shadow NotificationManager so far.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** True once no report has arrived for this long. */
    private static boolean quietFor(long millis) {
        // Takes the count, then idles the main looper and checks every 50 ms until the window
        // ends. Any change returns false at once, and an interrupt is rethrown as an
        // IllegalStateException.
        int count = Server.reports("sdk/report/data.json").size();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            AppSteps.idle();
            if (Server.reports("sdk/report/data.json").size() != count) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }
}
