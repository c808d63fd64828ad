package com.xe.plugin.facebookappevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.xe.cordova.CordovaHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAppEventsPluginTest {

    private static String run(CordovaHost host, FacebookAppEventsPlugin plugin, String action, String args) throws Exception {
        return CordovaHost.last(host.execute(plugin, action, args));
    }

    @Test
    public void initializeThenEveryActionReachesTheSdk() throws Exception {
        FacebookAppEventsPlugin plugin = new FacebookAppEventsPlugin();
        CordovaHost host = new CordovaHost(plugin);

        assertEquals(JSONObject.quote("Facebook App ID is missing or empty"), run(host, plugin, "initialize", "[{}]"));
        assertEquals(JSONObject.quote("Facebook SDK initialized"),
                run(host, plugin, "initialize", "[{\"appId\":\"1234567890\",\"clientToken\":\"token\",\"autoLogAppEvents\":false}]"));
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
        assertEquals(JSONObject.quote("1234567890"), run(host, plugin, "getApplicationId", "[]"));

        assertEquals(JSONObject.quote("Event logged: search"), run(host, plugin, "logEvent", "[\"search\", 2.5, {\"query\":\"EUR\"}]"));
        assertEquals(JSONObject.quote("Event logged: open"), run(host, plugin, "logEvent", "[\"open\", null, null]"));
        assertEquals(JSONObject.quote("Purchase logged"), run(host, plugin, "logPurchase", "[9.99, \"EUR\", null]"));
        assertTrue(run(host, plugin, "logPurchase", "[9.99, \"EURO\", null]").startsWith("\"Failed to log purchase"));

        run(host, plugin, "setUserID", "[\"user-1\"]");
        host.await(() -> "user-1".equals(AppEventsLogger.getUserID()));
        assertEquals("user-1", AppEventsLogger.getUserID());
        run(host, plugin, "clearUserID", "[]");
        // the SDK keeps the user id on a background thread
        host.await(() -> AppEventsLogger.getUserID() == null);
        assertNull(AppEventsLogger.getUserID());
        assertEquals(JSONObject.quote("User data set"), run(host, plugin, "setUserData", "[{\"email\":\"a@example.com\",\"city\":\"Leeds\"}]"));
        assertEquals(JSONObject.quote("User data cleared"), run(host, plugin, "clearUserData", "[]"));
        assertEquals(JSONObject.quote("Events flushed"), run(host, plugin, "flush", "[]"));

        run(host, plugin, "setAutoLogAppEventsEnabled", "[true]");
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
        run(host, plugin, "setAdvertiserIDCollectionEnabled", "[false]");
        assertFalse(FacebookSdk.getAdvertiserIDCollectionEnabled());
        assertEquals(JSONObject.quote("Advertiser tracking setting acknowledged (Android)"),
                run(host, plugin, "setAdvertiserTrackingEnabled", "[true]"));
        assertEquals(JSONObject.quote("Data processing options set"), run(host, plugin, "setDataProcessingOptions", "[[\"LDU\"], 1, 1000]"));
        assertTrue(run(host, plugin, "setDataProcessingOptions", "[[\"LDU\"]]").startsWith("\"Error:"));
    }
}
