// Stand-in for the Tealium Android library (not served by any registry): only the members this app calls.
// Not Tealium's code. Sends nothing: tracked views and events stay in memory.
package com.tealium.library;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tealium {

    public static class Config {

        private Config() {
        }

        public static Config create(Application application, String accountName, String profileName,
                String environmentName) {
            return new Config();
        }

        /** The stand-in's consent manager is always on. */
        public void enableConsentManager(String instanceName) {
        }
    }

    /** One call to trackView or trackEvent, as kept in memory. */
    public static final class TrackedView {
        private final String viewName;
        private final Map<String, Object> data;

        TrackedView(String viewName, Map<String, Object> data) {
            this.viewName = viewName;
            this.data = data;
        }

        public String getViewName() {
            return viewName;
        }

        public Map<String, Object> getData() {
            return data;
        }
    }

    private final ConsentManager consentManager = new ConsentManager();
    private final List<TrackedView> trackedViews = new ArrayList<>();
    private final List<TrackedView> trackedEvents = new ArrayList<>();

    private Tealium() {
    }

    public static Tealium createInstance(String instanceName, Config config) {
        return new Tealium();
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }

    /** Kept only while the user consent status is "consented"; dropped otherwise. */
    public void trackView(String viewName, Map<String, Object> data) {
        if (ConsentManager.CONSENTED.equals(consentManager.getUserConsentStatus())) {
            trackedViews.add(new TrackedView(viewName, data));
        }
    }

    /** Kept only while the user consent status is "consented"; dropped otherwise. */
    public void trackEvent(String eventName, Map<String, Object> data) {
        if (ConsentManager.CONSENTED.equals(consentManager.getUserConsentStatus())) {
            trackedEvents.add(new TrackedView(eventName, data));
        }
    }

    /** The views kept so far, oldest first. */
    public List<TrackedView> getTrackedViews() {
        return Collections.unmodifiableList(trackedViews);
    }
}
