package com.xe.currency.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The older version's analytics: Google Analytics hits and the Webtrends queue kept across a stop. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void queuedScreenViewsOutliveAStopAndReachBothServicesOnDispatch() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsManager.start(context);
        AnalyticsManager.trackPageViewWebtrends("/Charts");
        AnalyticsManager.stop(context);
        AnalyticsManager.start(context);
        AnalyticsManager.trackPageView(context, "/Home/USD");
        AnalyticsManager.trackEvent(context, "Currency Added", "JPY", "", 0);

        AnalyticsManager.dispatch(context);

        List<Map<String, String>> events = WebtrendsDataCollector.getInstance().getEvents();
        Map<String, String> view = events.get(events.size() - 1);
        assertEquals("/Charts", view.get("name"));
        assertEquals("Screen View", view.get("contentGroup"));
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(context).getDispatchedHits();
        Map<String, String> screen = hits.get(hits.size() - 2);
        assertEquals("/Home/USD", screen.get("cd"));
        assertEquals("FREE_GA_TRACKING_ID", screen.get("tid"));
        assertTrue(hits.get(hits.size() - 1).get("ea").equals("JPY"));
    }
}
