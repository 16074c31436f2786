/*
 * Receives the MQTT events that PushControl passes on, with messageArrived also getting the
 * message's id as a separate argument.
 */
package com.youku.pushsdk.control;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface PushCallback {

    void connectionLost(Throwable cause);

    void deliveryComplete(IMqttDeliveryToken token);

    void messageArrived(String topic, MqttMessage message, int messageId);
}
