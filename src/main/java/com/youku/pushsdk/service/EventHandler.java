/*
 * Runs on the service's event thread and turns posted messages into either an event report or a
 * topic unsubscription. A what of 1 carries an event name in obj and, for most events, topics and
 * apps in the data bundle filled by handleCollectEvent; it builds a key/value map and hands it to
 * the shared collect manager. A what of 2 carries the topic of an uninstalled app, unsubscribes it
 * through the service's push manager and drops it from the subscribed set.
 */
package com.youku.pushsdk.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.pushsdk.data.EventDataPackage;
import com.youku.pushsdk.util.Logger;
import com.youku.pushsdk.util.PushUtil;

import java.util.HashMap;

class EventHandler extends Handler {

    final PushService service;

    public EventHandler(PushService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // 对用户触发的事件进行采集上报
        String eventName = (String) msg.obj;
        // 无订阅者不需要触发，除非有按键操作
        if (!PushService.hasSubscriber && !eventName.equals("PUSH_用户关闭推送")
                && !eventName.equals("PUSH_用户打开推送") && !eventName.equals("PUSH_MQTT进程开启")) {
            Logger.d(PushService.TAG, "hasSubscriber = false");
        } else {
            switch (msg.what) {
            case PushService.MSG_WHAT:
                String event = (String) msg.obj;
                String topics;
                String app;
                // For process-start and connected events, topics and apps are rebuilt from the
                // current clients map instead of being read from the bundle.
                if (event.equals("PUSH_MQTT进程开启") || event.equals("PUSH_MQTT成功连接")) {
                    topics = service.getStringTopics(service.clients);
                    app = service.getStringApps(service.clients);
                } else {
                    Bundle bd = msg.getData();
                    topics = bd.getString("event_topics");
                    app = bd.getString("event_apps");
                }

                HashMap<String, String> keyValues = new HashMap<String, String>();
                keyValues.put("topics", topics);
                keyValues.put("apps", app);
                keyValues.put("ver", "2.0");
                // Network type is added only for the network-switch event; the literal keeps its
                // trailing space, matching the name the service posts.
                if ("PUSH_用户网络切换 ".equals(event)) {
                    String networkType = PushUtil.getNetworkType(service);
                    keyValues.put("netype", networkType);
                }

                Logger.d(PushService.TAG, "event triggerred: " + event);
                EventDataPackage data = new EventDataPackage(event, keyValues);
                PushService.cdm.send(data);
                break;
            // 当app被删除时，处理一下之前未做的操作，即手动退订包含在包名里的主题
            case 2:
                String removeTopic = (String) msg.obj;
                Logger.d(PushService.TAG, removeTopic + " is uninstalled, so unsubscribe the topic");
                service.pushManager.unsubscribe(removeTopic);
                service.subcribedTopics.remove(removeTopic);
                break;
            default:
                break;
            }
        }
    }
}
