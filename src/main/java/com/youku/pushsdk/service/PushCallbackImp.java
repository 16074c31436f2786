/*
 * Receives MQTT client callbacks for the service and forwards arriving push payloads to the owning
 * app as a package-targeted broadcast. The topic-to-package lookup and the per-topic switches come
 * from the service's packages and clients maps. Each delivered message is recorded in the DBHelper
 * store by topic and message id, so a message flagged as duplicate is broadcast only if that pair
 * was not yet recorded. A lost connection resets the service's subscription state.
 */
package com.youku.pushsdk.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.youku.pushsdk.control.PushCallback;
import com.youku.pushsdk.db.DBHelper;
import com.youku.pushsdk.util.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class PushCallbackImp implements PushCallback {
    final PushService service;
    // broadcast的context
    private Context context;

    public PushCallbackImp(PushService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Clearing the subscribed set makes later subscription checks treat every open topic as
        // missing, so all of them are subscribed again after reconnecting.
        PushService.SUBSCRIBED = false;
        service.subcribedTopics.clear();
        int code = ((MqttException) cause).getReasonCode();
        Logger.d(PushService.TAG, "connection lost code: " + code);
        Logger.d(PushService.TAG, "connection lost reason : " + ((MqttException) cause).getCause());
        // Only reason code 32000 is reported, as the heartbeat-failure event with all topics and
        // apps.
        if (code == 32000) {
            service.handleCollectEvent("PUSH_MQTT接收心跳失败", service.getStringTopics(service.clients),
                    service.getStringApps(service.clients));
            Logger.d(PushService.TAG, "receive heart beat failed！");
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Logger.d(PushService.TAG, "delivery completed! " + token.toString());
    }

    @Override
    public void messageArrived(String topic, MqttMessage message, int messageId) {
        StringBuilder sb = new StringBuilder();
        sb.append("topic = ").append(topic).append(" /Qos = ").append(message.getQos()).append(" /content = ")
                .append(message.toString()).append(" /is retained = ").append(message.isRetained())
                .append(" /is duplicate = ").append(message.isDuplicate());
        Logger.d(PushService.TAG, "push msg arrived: " + sb.toString());
        // 判断是否有重复的消息
        if (message.isDuplicate()) {
            Logger.d(PushService.TAG, "receive duplicate message : (msgId)" + messageId);
            // The app field is the topic's last character, the same rule getStringApps uses.
            service.handleCollectEvent("PUSH_重复消息", topic, topic.substring(topic.length() - 1));
            // 重复消息判断id和topic是否已经存在，存在则忽略
            if (!DBHelper.getInstance().queryMessageId(topic, messageId)) {
                Logger.d(PushService.TAG, "the msg has not been sent: " + messageId);
                // 此subtopic的开关已打开就发广播并插入到MessageId表
                if (service.clients.get(topic)) {
                    // 查询msg的topic对应的包
                    String targetPackage = service.packages.get(topic);
                    Logger.d(PushService.TAG, "send push msg to target package: " + targetPackage);
                    Intent intent = new Intent();
                    // FLAG_INCLUDE_STOPPED_PACKAGES exists from API level 12 and lets apps in the
                    // stopped state receive the broadcast.
                    if (Build.VERSION.SDK_INT >= 12) {
                        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    }
                    intent.putExtra("push_msg_content", message.getPayload());
                    intent.setPackage(targetPackage);
                    intent.setAction("com.youku.android.pushsdk.action.MESSAGE");
                    context.sendBroadcast(intent);
                    // Recording after the broadcast lets a later duplicate with the same id be
                    // recognised and skipped.
                    DBHelper.getInstance().insert(topic, messageId);
                }
            }
        }
        // 如果不是重复的消息
        else {
            // cTopic已打开开关
            if (service.clients.get(topic)) {
                // 发广播给制定包
                String targetPackage = service.packages.get(topic);
                // An id of -1 is logged as 0 but is stored as -1.
                Logger.d(PushService.TAG, "new msg id: " + (messageId == -1 ? 0 : messageId));
                Logger.d(PushService.TAG, "send push msg to target package: " + targetPackage);
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= 12) {
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                intent.putExtra("push_msg_content", message.getPayload());
                intent.setPackage(targetPackage);
                intent.setAction("com.youku.android.pushsdk.action.MESSAGE");
                context.sendBroadcast(intent);
                DBHelper.getInstance().insert(topic, messageId);
            } else {
                Logger.e(PushService.TAG, "new msg arrived,but the targetSwitch = false");
            }
        }
    }

}
