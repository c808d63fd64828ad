package com.ixlevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.xe.cordova.CordovaHost;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxleViaPluginTest {

    private static JSONObject headers(CordovaHost host, IxleViaPlugin plugin, String args) throws Exception {
        CallbackContext callback = host.execute(plugin, "getRequestHeaders", args);
        host.await(() -> !callback.getResults().isEmpty());
        return new JSONObject(CordovaHost.last(callback));
    }

    @Test
    public void requestsAreSignedOnceTheSdkIsReadyAndFollowTheServersSession() throws Exception {
        IxleViaPlugin plugin = new IxleViaPlugin();
        CordovaHost host = new CordovaHost(plugin);

        // loading the plugin already started the SDK with its raw ixlevia_config
        CallbackContext[] isInit = new CallbackContext[1];
        host.await(() -> {
            try {
                isInit[0] = host.execute(plugin, "isInit", "[]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return "1".equals(CordovaHost.last(isInit[0]));
        });
        assertEquals("1", CordovaHost.last(isInit[0]));
        assertEquals(JSONObject.quote("SDK is already initialized."), CordovaHost.last(host.execute(plugin, "initialize", "[]")));

        JSONObject first = headers(host, plugin, "[\"post\", {\"amount\": 10}]");
        assertEquals("currency-app", first.getString("X-IxleVia-Client"));
        assertEquals(first.getString("X-IxleVia-Signature"), headers(host, plugin, "[\"POST\", {\"amount\": 10}]").getString("X-IxleVia-Signature"));
        assertNotEquals(first.getString("X-IxleVia-Signature"), headers(host, plugin, "[\"POST\", null]").getString("X-IxleVia-Signature"));

        CallbackContext parsed = host.execute(plugin, "parseResponseHeaders", "[{\"x-ixlevia-session\": \"s-7\"}]");
        assertEquals(JSONObject.quote("Response headers parsed successfully"), CordovaHost.last(parsed));
        JSONObject next = headers(host, plugin, "[\"POST\", {\"amount\": 10}]");
        assertEquals("s-7", next.getString("X-IxleVia-Session"));
        assertNotEquals(first.getString("X-IxleVia-Signature"), next.getString("X-IxleVia-Signature"));
    }

    @Test(expected = JSONException.class)
    public void getRequestHeadersWithoutMethodThrows() throws Exception {
        IxleViaPlugin plugin = new IxleViaPlugin();
        new CordovaHost(plugin).execute(plugin, "getRequestHeaders", "[]");
    }
}
