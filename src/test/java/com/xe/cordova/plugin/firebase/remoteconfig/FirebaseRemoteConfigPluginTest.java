package com.xe.cordova.plugin.firebase.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xe.cordova.CordovaHost;
import com.xe.currency.AppRun;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigPluginTest {

    private static CallbackContext answered(CordovaHost host, FirebaseRemoteConfigPlugin plugin, String action, String args) throws Exception {
        CallbackContext callback = host.execute(plugin, action, args);
        host.await(() -> !callback.getResults().isEmpty());
        return callback;
    }

    @Test
    public void fetchedValuesAreReadAfterActivationAndUserPropertiesAndIdAreKept() throws Exception {
        FirebaseRemoteConfigPlugin plugin = new FirebaseRemoteConfigPlugin();
        CordovaHost host = new CordovaHost(plugin);
        ApiServer server = AppRun.startServer();
        try {
            assertEquals(JSONObject.quote(""), CordovaHost.last(answered(host, plugin, "getString", "[\"welcome_message\"]")));
            assertEquals("0", CordovaHost.last(answered(host, plugin, "getBoolean", "[\"show_money_transfer\"]")));

            CallbackContext fetch = answered(host, plugin, "fetchAndActivate", "[0]");
            assertEquals(PluginResult.Status.OK.ordinal(), fetch.getResults().get(0).getStatus());
            assertEquals(JSONObject.quote("Welcome to the Android app"),
                    CordovaHost.last(answered(host, plugin, "getString", "[\"welcome_message\"]")));
            assertEquals("1", CordovaHost.last(answered(host, plugin, "getBoolean", "[\"show_money_transfer\"]")));
            assertEquals(JSONObject.quote("60"), CordovaHost.last(answered(host, plugin, "getString", "[\"rates_refresh_seconds\"]")));
        } finally {
            server.stop();
        }
        // with the server gone, a fetch that is due fails
        assertEquals(JSONObject.quote("fetchAndActivate failed"), CordovaHost.last(answered(host, plugin, "fetchAndActivate", "[0]")));

        answered(host, plugin, "setUserProperty", "[\"home_currency\", \"EUR\"]");
        assertEquals("EUR", FirebaseAnalytics.getInstance(host.activity).getUserProperties().get("home_currency"));

        CallbackContext id = answered(host, plugin, "getId", "[]");
        assertEquals(PluginResult.Status.OK.ordinal(), id.getResults().get(0).getStatus());
        assertTrue(CordovaHost.last(id).length() > 10);
    }

    @Test(expected = JSONException.class)
    public void getStringWithoutKeyThrows() throws Exception {
        FirebaseRemoteConfigPlugin plugin = new FirebaseRemoteConfigPlugin();
        new CordovaHost(plugin).execute(plugin, "getString", "[]");
    }
}
