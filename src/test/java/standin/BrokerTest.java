package standin;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;

public class BrokerTest {

    @After
    public void tearDown() {
        Broker.stop();
    }

    @Test
    public void publishedMessageReachesSubscriber() throws Exception {
        Broker.start();
        BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
        MqttClient client = new MqttClient(Broker.url(), "device/PSH2.0", new MemoryPersistence());
        client.connect();
        client.subscribe("device42", 1, (topic, message) ->
                received.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        Broker.publish("device42", "{\"mid\":\"1\"}");
        assertEquals("{\"mid\":\"1\"}", received.poll(10, TimeUnit.SECONDS));
        client.disconnect();
        client.close();
    }
}
