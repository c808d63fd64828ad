package com.plugin.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.xe.cordova.CordovaHost;

import org.apache.cordova.CallbackContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxsaFenBridgeTest {
    private static final String ARGS = "[{\"token\":\"tok\",\"flow_steps\":[\"document\",\"selfie\"],"
            + "\"documentAllowed\":\"passport\",\"countryCode\":\"GB\",\"language\":\"en\"}]";

    @Test
    public void initWithoutLanguageFails() throws Exception {
        IxsaFenBridge plugin = new IxsaFenBridge();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext init = host.execute(plugin, "init", ARGS.replace(",\"language\":\"en\"", ""));
        assertTrue(CordovaHost.last(init).startsWith("\"Error encountered"));
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledFlowWithoutDataIsAnswered() throws Exception {
        IxsaFenBridge plugin = new IxsaFenBridge();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext init = host.execute(plugin, "init", ARGS);
        host.deliverResult(host.startedIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("\"\"", CordovaHost.last(init));
    }
}
