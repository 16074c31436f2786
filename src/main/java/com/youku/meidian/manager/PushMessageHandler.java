/*
 * Turns one push payload into a system notification whose tap opens Jumper, stores the message id
 * in the push store, updates the badge counts and posts the message's source on the event bus.
 * handleMessage and cancelAll both use the static context that getInstance sets, so getInstance
 * must have run first. getMessageId reads back the id the last handled message stored.
 */
package com.youku.meidian.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.meidian.R;
import com.youku.meidian.activity.Jumper;
import com.youku.meidian.config.JumperSource;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 把push消息变成通知，点击通知打开Jumper。
 * 消息格式: {"mid":"消息id","title":"标题","content":"内容","type":"Video|Activity|FirendDynamic","id":"视频或活动id",
 * "message_type":消息列表的类型}。带message_type的消息进消息菜单：3（好友请求）加新好友数，其他加消息数；
 * 之后把消息的JumperSource发到总线上，MainActivity和SidebarFragment据此刷新角标。
 */
public class PushMessageHandler {
    private static PushMessageHandler instance;
    private static Context context;

    private PushMessageHandler() {
    }

    public static synchronized PushMessageHandler getInstance(Context ctx) {
        // Each call replaces the shared context; taking the application context keeps the static
        // field from holding a caller's activity.
        context = ctx.getApplicationContext();
        if (instance == null) {
            instance = new PushMessageHandler();
        }
        return instance;
    }

    public void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String mid = json.optString("mid");
            Intent intent = new Intent(context, Jumper.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = json.optString("type");
            // An empty type leaves the intent without extras. A type that names no JumperSource
            // constant makes valueOf throw IllegalArgumentException, caught below, so no
            // notification is shown.
            JumperSource source = TextUtils.isEmpty(type) ? null : JumperSource.valueOf(type);
            if (source != null) {
                intent.putExtra("key_jumper_from", source);
                intent.putExtra("id", json.optString("id"));
            }
            // The time in milliseconds, cut to an int, is both the request code and the
            // notification id. Each message thus gets its own notification, and
            // FLAG_UPDATE_CURRENT can't overwrite an earlier message's extras. Two messages in the
            // same millisecond share the id, and the later one replaces the earlier.
            int notifyId = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String title = json.optString("title");
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.icon_small)
                    .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo()
                            .loadLabel(context.getPackageManager()) : title)
                    .setContentText(json.optString("content"))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            PrefManager.getPushCache().putString("message_id", mid);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId,
                    notification);
            if (json.has("message_type")) {
                // optInt gives 0 for a value that is not a number, so such a message counts as a
                // message; for example, 3 adds to new_friend_count and 1 adds to message_count.
                String key = json.optInt("message_type") == 3 ? "new_friend_count" : "message_count";
                PrefManager.getPushCache().putInt(key, PrefManager.getPushCache().getInt(key) + 1);
                // Refreshing before the event is posted lets subscribers read the new counts.
                MessageBadgeManager.refresh();
            }
            if (source != null) {
                EventBus.getDefault().post(source);
            }
        } catch (JSONException | IllegalArgumentException e) {
            // A payload that is not JSON is only logged, and the counts stay as they were.
            Logger2.warning(e);
        }
    }

    /**
     * 最近一条push消息的id
     */
    public String getMessageId() {
        return PrefManager.getPushCache().getString("message_id");
    }

    /**
     * Removes every notification this app has shown, not only push ones.
     */
    public static void cancelAll() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
