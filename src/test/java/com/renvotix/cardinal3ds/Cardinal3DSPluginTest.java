package com.renvotix.cardinal3ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.xe.cordova.CordovaHost;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Cardinal3DSPluginTest {

    /** What the page's script does: post {type, data} to the CardinalNative bridge. */
    private static void postFromPage(WebView webView, String message) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("CardinalNative");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message);
    }

    private static WebView headlessWebView(Activity activity, View appView) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView && content.getChildAt(i) != appView) {
                return (WebView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void initAuthenticateContinueAndCleanup() throws Exception {
        Cardinal3DSPlugin plugin = new Cardinal3DSPlugin();
        CordovaHost host = new CordovaHost(plugin);
        View appView = host.activity.getAppView().getView();

        CallbackContext init = host.execute(plugin, "init", "[{\"jwt\":\"jwt-1\",\"cardinalScript\":\"https://127.0.0.1/songbird.js\"}]");
        WebView headless = headlessWebView(host.activity, appView);
        assertTrue(shadowOf(headless).getLastLoadDataWithBaseURL().data.contains("jwt: 'jwt-1'"));
        postFromPage(headless, "{\"type\":\"setupComplete\",\"data\":{\"sessionId\":\"s-42\"}}");
        assertEquals("s-42", new JSONObject(CordovaHost.last(init)).getString("sessionId"));

        // authenticate: the challenge activity runs and its outcome answers the callback
        CallbackContext auth = host.execute(plugin, "authenticate",
                "[{\"jwt\":\"jwt-2\",\"transactionId\":\"t-1\",\"payload\":\"p-1\",\"acsUrl\":\"https://127.0.0.1/acs\"}]");
        Intent started = host.startedIntent();
        assertEquals("full", started.getStringExtra("mode"));
        ActivityController<Cardinal3DSActivity> challenge = Robolectric.buildActivity(Cardinal3DSActivity.class, started).setup();
        postFromPage((WebView) ((ViewGroup) challenge.get().findViewById(android.R.id.content)).getChildAt(0),
                "{\"type\":\"validated\",\"data\":{\"actionCode\":\"SUCCESS\",\"validated\":true,\"errorNumber\":0,\"jwt\":\"jwt-3\"}}");
        assertTrue(challenge.get().isFinishing());
        host.deliverResult(started, shadowOf(challenge.get()).getResultCode(), shadowOf(challenge.get()).getResultIntent());
        JSONObject validated = new JSONObject(CordovaHost.last(auth));
        assertEquals("SUCCESS", validated.getString("actionCode"));
        assertTrue(validated.getBoolean("validated"));
        assertEquals("jwt-3", validated.getString("jwt"));

        // continueChallenge falls back to the JWT saved by init; Back cancels
        CallbackContext cont = host.execute(plugin, "continueChallenge", "[{\"transactionId\":\"t-1\",\"payload\":\"p-2\"}]");
        started = host.startedIntent();
        assertEquals("continue", started.getStringExtra("mode"));
        assertEquals("jwt-1", started.getStringExtra("jwt"));
        host.deliverResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(JSONObject.quote("User cancelled authentication"), CordovaHost.last(cont));

        CallbackContext cleanup = host.execute(plugin, "cleanup", "[]");
        assertEquals(1, cleanup.getResults().size());
        assertNull(headlessWebView(host.activity, appView));
    }

    @Test
    public void authenticateWithoutTransactionIdIsRefused() throws Exception {
        Cardinal3DSPlugin plugin = new Cardinal3DSPlugin();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext auth = host.execute(plugin, "authenticate", "[{\"jwt\":\"j\",\"payload\":\"p\"}]");
        assertTrue(CordovaHost.last(auth).startsWith("\"Invalid parameters"));
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }
}
