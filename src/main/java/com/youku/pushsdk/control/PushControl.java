/*
 * Wraps one Paho MqttClient for a single server URI and client id, and keeps it in the client
 * field between calls. connect builds the client lazily with in-memory persistence, registers this
 * object as its callback and connects. subscribe and unsubscribe act on that same client, so
 * connect must run first. Paho's callbacks arrive in the three overridden methods, which hand them
 * straight to the PushCallback given at construction. disConnect closes the client and drops it,
 * so the next connect builds a fresh one.
 */
package com.youku.pushsdk.control;

import android.content.Context;
import android.os.Handler;

import com.youku.pushsdk.service.PushService;
import com.youku.pushsdk.util.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Arrays;

/**
 * MQTT连接的封装：连接、订阅、退订，收到的消息交给PushCallback
 */
public class PushControl implements MqttCallback {
    private static final String TAG = PushControl.class.getSimpleName();
    /**
     * Every topic passed to subscribe gets QoS 1, MQTT's at-least-once delivery, so the same
     * message can arrive more than once.
     */
    private static final int QOS = 1;

    private final Context context;
    private final String serverUri;
    private final String clientId;
    private final PushCallback callback;
    /**
     * Null until the first connect, and null again after disConnect.
     */
    private MqttClient client;
    /**
     * Optional; when set, it gets a PushService.MSG_WHAT message after each successful connect.
     */
    private Handler eventHandler;

    public PushControl(Context context, String host, int port, String clientId, PushCallback callback) {
        this.context = context;
        this.serverUri = "tcp://" + host + ":" + port;
        this.clientId = clientId;
        this.callback = callback;
    }

    public void setEventHandler(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public synchronized boolean connect() {
        try {
            // An existing client is reused when reconnecting; a new one is made only on the first
            // call or after disConnect has cleared the field.
            if (client == null) {
                client = new MqttClient(serverUri, clientId, new MemoryPersistence());
                client.setCallback(this);
            }
            // connect blocks until the broker answers or throws; any MqttException makes this
            // method return false and leaves the client in place for a later retry.
            client.connect(new PushConnectOptions(context));
            Logger.d(TAG, "connected to " + serverUri);
            if (eventHandler != null) {
                eventHandler.obtainMessage(PushService.MSG_WHAT, "PUSH_MQTT成功连接").sendToTarget();
            }
            return true;
        } catch (MqttException e) {
            Logger.e(TAG, "connect " + serverUri + " failed: " + e);
            return false;
        }
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public boolean subscribe(String[] topics) {
        // Paho takes one QoS per topic, so the array matches topics in length; three topics give
        // {1, 1, 1}.
        int[] qos = new int[topics.length];
        Arrays.fill(qos, QOS);
        try {
            client.subscribe(topics, qos);
            return true;
        } catch (MqttException e) {
            Logger.e(TAG, "subscribe failed: " + e);
            return false;
        }
    }

    public boolean unsubscribe(String topic) {
        try {
            client.unsubscribe(topic);
            return true;
        } catch (MqttException e) {
            Logger.e(TAG, "unsubscribe failed: " + e);
            return false;
        }
    }

    public void disConnect() {
        // A zero quiesce timeout gives outstanding work no time to finish before disconnecting.
        disConnect(0);
    }

    /**
     * @param quiesceTimeout 等待未完成工作的毫秒数
     */
    public synchronized void disConnect(int quiesceTimeout) {
        // There is nothing to release if connect never ran or disConnect already did.
        if (client == null) {
            return;
        }
        try {
            // Disconnect is tried only on a live connection, but close runs either way and
            // releases the client.
            if (client.isConnected()) {
                client.disconnect(quiesceTimeout);
            }
            client.close();
        } catch (MqttException e) {
            Logger.e(TAG, "disconnect failed: " + e);
        }
        // Cleared even when disconnect or close threw, so the next connect starts from a new
        // client.
        client = null;
    }

    @Override
    public void connectionLost(Throwable cause) {
        callback.connectionLost(cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Passes the id Paho gives the message as a third argument, next to topic and message.
        callback.messageArrived(topic, message, message.getId());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        callback.deliveryComplete(token);
    }
}
