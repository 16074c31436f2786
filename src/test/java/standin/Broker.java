// Stand-in for the push SDK's MQTT server: Moquette in-process on a free loopback port.
package standin;

import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public final class Broker {

    /**
     * The one running server, null before start and after stop; url and publish need start to have
     * been called first.
     */
    private static io.moquette.broker.Server broker;

    private Broker() {
    }

    public static synchronized void start() throws IOException {
        // Stopping any earlier server first leaves exactly one running after each call.
        stop();
        File data = Files.createTempDirectory("broker").toFile();
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        // Port 0 lets the system pick a free port, and url reads the port the server actually
        // bound.
        properties.setProperty("port", "0");
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        // Nothing is stored between runs, yet the data path still points at a fresh temporary
        // directory.
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("data_path", data.getAbsolutePath());
        broker = new io.moquette.broker.Server();
        broker.startServer(new MemoryConfig(properties));
    }

    public static synchronized void stop() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }

    /** The broker's address, to write to the "pushurlConfig" setting. */
    public static synchronized String url() {
        return "tcp://127.0.0.1:" + broker.getPort();
    }

    public static synchronized void publish(String topic, String payload) {
        // The message is sent at QoS 1 and not retained, so only clients already subscribed
        // receive it; "standin" is the client id it is published under.
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "standin");
    }
}
