// Stand-in for Google Analytics for Android (com.google.android.gms:play-services-analytics, discontinued
// and not served): only the members this app calls. Not Google's code: hits are kept in memory, and
// dispatching moves them to the list of dispatched hits; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> localHits = new ArrayList<>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void addHit(Map<String, String> hit) {
        localHits.add(hit);
    }

    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(localHits);
        localHits.clear();
    }

    /** The hits dispatched so far. */
    public synchronized List<Map<String, String>> getDispatchedHits() {
        return new ArrayList<>(dispatchedHits);
    }
}
