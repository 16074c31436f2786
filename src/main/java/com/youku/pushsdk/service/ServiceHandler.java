/*
 * Runs on the service thread and acts only on what 3, posted 5 s after onCreate. It broadcasts the
 * ALARM_DATA_COLLECT action, marked as coming from the push service, with the registered package
 * names as one string.
 */
package com.youku.pushsdk.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.pushsdk.util.Logger;

class ServiceHandler extends Handler {
    final PushService service;

    public ServiceHandler(PushService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 3: 通知已订阅的包名
        case 3:
            Logger.d(PushService.TAG, "service handler: MSG_WHAT_NOTIFY_APPS");
            Intent intent = new Intent();
            intent.setAction("com.youku.pushsdk.pushservice.ALARM_DATA_COLLECT");
            intent.putExtra("from_push_service", true);
            Logger.d(PushService.TAG, "service handler: packages-> " + service.packages.values().toString());
            // The value is the collection's toString, e.g. [pkg.a, pkg.b], and lists the package
            // of every topic whether its switch is on or off.
            intent.putExtra("subscribed_packages", service.packages.values().toString());
            // 广播已订阅的包名
            service.sendBroadcast(intent);
            break;

        default:
            break;
        }
    }
}
