/*
 * Pairs an event name with a string map of its data, and toString shows it as the name, a colon
 * and the map. The map is kept as given, without a copy.
 */
package com.youku.pushsdk.data;

import java.util.HashMap;

public class EventDataPackage {
    private final String event;
    private final HashMap<String, String> data;

    public EventDataPackage(String event, HashMap<String, String> data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return event + ": " + data;
    }
}
