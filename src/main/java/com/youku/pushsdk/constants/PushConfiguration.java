/*
 * Holds the MQTT broker host and port as mutable statics shared by the whole process.
 */
package com.youku.pushsdk.constants;

public class PushConfiguration {
    // MQTT 服务器的地址和端口，切换测试服务器时由PushService改写
    public static String MQTT_SERVER = "broker.example";
    public static int MQTT_SERVER_PORT = 8080;
}
