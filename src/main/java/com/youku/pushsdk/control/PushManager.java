/*
 * Static entry points an app calls to control the push service. Each one stores state in
 * preferences through PushUtil, then starts the service with an intent limited to this app's
 * package. startWork turns on the recover switch and schedules the running check before it starts
 * the service. setTestHost restarts the service only when the stored choice changes.
 * getStartIntent puts the notification flag, package name and MQTT topic into every start.
 */
package com.youku.pushsdk.control;

import android.content.Context;
import android.content.Intent;

import com.youku.pushsdk.util.Logger;
import com.youku.pushsdk.util.PushUtil;

/**
 * push sdk 对外接口
 */
public class PushManager {
    private static final String KEY_RECOVER_SWITCH = "push_service_recover_switch";
    private static final String KEY_TEST_HOST = "is_test_host";

    public static void setDebugMode(boolean debug) {
        Logger.setDebug(debug);
    }

    /**
     * 切换测试/正式MQTT服务器，值有变化时通知PushService
     */
    public static void setTestHost(Context context, boolean isTestHost) {
        // The default is the opposite of the new value, so a missing key counts as a change; with
        // no stored key, isTestHost true reads false and the code goes on.
        if (PushUtil.getPreference(context, KEY_TEST_HOST, !isTestHost) == isTestHost) {
            return;
        }
        PushUtil.setPreference(context, KEY_TEST_HOST, isTestHost);
        Intent it = getStartIntent(context);
        it.putExtra("mqtt_server_change", true);
        it.putExtra("isTestHost", isTestHost);
        context.startService(it);
    }

    /**
     * 启动push服务并订阅本应用的topic，同时打开服务恢复开关和状态检查定时器
     */
    public static void startWork(Context context) {
        PushUtil.setPreference(context, KEY_RECOVER_SWITCH, true);
        PushUtil.scheduleCheckServiceRunningTask(context);
        context.startService(getStartIntent(context));
    }

    public static boolean getPushServiceRecoverSwitch(Context context) {
        return PushUtil.getPreference(context, KEY_RECOVER_SWITCH, false);
    }

    private static Intent getStartIntent(Context context) {
        Intent it = new Intent("com.youku.pushsdk.pushservice.START_PUSH_SERVICE");
        // Limits the action to a service inside the calling app's own package.
        it.setPackage(context.getPackageName());
        it.putExtra("video_notifi", PushUtil.getPreference(context, "video_notifi", true));
        it.putExtra("package_name", context.getPackageName());
        it.putExtra("topic", PushUtil.getMqttTopic(context));
        return it;
    }
}
