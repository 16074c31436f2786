/*
 * Sets MQTT connection options for the push client: a 180-second keep-alive, a 10-second connect
 * timeout, and clean session turned off so the session is kept across reconnects.
 */
package com.youku.pushsdk.control;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class PushConnectOptions extends MqttConnectOptions {

    /** TAG */
    private static final String TAG = PushConnectOptions.class.getSimpleName();

    /**
     * constructor
     * 
     * @param context
     */
    public PushConnectOptions(Context context) {
        setKeepAliveInterval(180);// 3分钟
        setConnectionTimeout(10);
        setCleanSession(false);
    }

}
