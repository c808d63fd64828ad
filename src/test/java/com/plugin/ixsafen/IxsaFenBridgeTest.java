package com.plugin.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixsafen.segment.analytics.Properties;
import com.xe.cordova.CordovaHost;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxsaFenBridgeTest {
    private static final String ARGS = "[{\"token\":\"tok\",\"flow_steps\":[\"document\",\"selfie\"],"
            + "\"documentAllowed\":\"passport\",\"countryCode\":\"GB\",\"language\":\"en\"}]";

    @Test
    public void initStartsTheFlowAndScreenEventsReachTheListenerUntilItEnds() throws Exception {
        IxsaFenBridge plugin = new IxsaFenBridge();
        CordovaHost host = new CordovaHost(plugin);
        assertSame(plugin, IxsaFenBridge.getInstance());

        CallbackContext events = host.execute(plugin, "registerScreenEventListner", "[]");
        CallbackContext init = host.execute(plugin, "init", ARGS);
        Intent started = host.startedIntent();
        assertEquals("com.plugin.ixsafen.IxsafenActivity.xe", started.getAction());
        assertEquals("[document, selfie]", String.valueOf(started.getStringArrayListExtra("flow_steps")));
        assertEquals("GB", started.getStringExtra("countryCode"));

        Properties screen = new Properties();
        screen.put("screen", "selfie");
        plugin.handleIxsaFenScreenEvents(screen);
        plugin.handleIxsaFenScreenEvents(screen);
        assertEquals(2, events.getResults().size());
        String event = new JSONArray("[" + CordovaHost.last(events) + "]").getString(0);
        assertEquals("selfie", new JSONObject(event).getString("screen"));
        assertTrue(events.getResults().get(1).getKeepCallback());

        host.deliverResult(started, Activity.RESULT_OK, new Intent().putExtra("result", "verified"));
        assertEquals(JSONObject.quote("verified"), CordovaHost.last(init));
        plugin.handleIxsaFenScreenEvents(screen);
        assertEquals(2, events.getResults().size());

        // a cancelled flow answers OK too, with the error it reports
        CallbackContext again = host.execute(plugin, "init", ARGS);
        host.deliverResult(host.startedIntent(), Activity.RESULT_CANCELED,
                new Intent().putExtra("isError", true).putExtra("Error", "camera denied"));
        assertEquals(JSONObject.quote("camera denied"), CordovaHost.last(again));
        assertEquals(1, again.getResults().get(0).getStatus());
    }

    @Test
    public void initWithoutLanguageFails() throws Exception {
        IxsaFenBridge plugin = new IxsaFenBridge();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext init = host.execute(plugin, "init", ARGS.replace(",\"language\":\"en\"", ""));
        assertTrue(CordovaHost.last(init).startsWith("\"Error encountered"));
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }
}
