// Stand-in for the Webtrends Android SDK (a vendor jar, not served): only the members this app calls.
// Not Webtrends' code: each event is kept in memory as a map of its fields; nothing is sent.
package com.webtrends.mobile.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebtrendsDataCollector {

    private static WebtrendsDataCollector instance;

    private final List<Map<String, String>> events = new ArrayList<>();

    public static synchronized WebtrendsDataCollector getInstance() {
        if (instance == null) {
            instance = new WebtrendsDataCollector();
        }
        return instance;
    }

    public synchronized void onScreenView(String path, String description, String type,
                                          Map<String, String> customData, String contentGroup) {
        Map<String, String> event = event("screenView", path, description, customData);
        event.put("type", type);
        event.put("contentGroup", contentGroup);
        events.add(event);
    }

    public synchronized void onCustomEvent(String name, String description, Map<String, String> customData) {
        events.add(event("customEvent", name, description, customData));
    }

    private static Map<String, String> event(String kind, String name, String description, Map<String, String> customData) {
        Map<String, String> event = new HashMap<>();
        if (customData != null) {
            event.putAll(customData);
        }
        event.put("event", kind);
        event.put("name", name);
        event.put("description", description);
        return event;
    }

    /** The events received so far. */
    public synchronized List<Map<String, String>> getEvents() {
        return new ArrayList<>(events);
    }
}
