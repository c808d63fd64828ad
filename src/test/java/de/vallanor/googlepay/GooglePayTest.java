package de.vallanor.googlepay;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.wallet.WalletConstants;
import com.xe.cordova.CordovaHost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private static final String REQUEST = "[{\"apiVersion\":2,\"apiVersionMinor\":0,\"allowedPaymentMethods\":[{\"type\":\"CARD\"}]}]";

    @Test
    public void withoutPlayServicesNothingIsReadyAndNoPaymentIsMade() throws Exception {
        GooglePay plugin = new GooglePay();
        CordovaHost host = new CordovaHost(plugin);

        CallbackContext setup = host.execute(plugin, "setupGooglePayEnvironment", "[\"PRODUCTION\"]");
        assertEquals(WalletConstants.ENVIRONMENT_PRODUCTION, GooglePay.PAYMENTS_ENVIRONMENT);
        assertEquals(PluginResult.Status.OK.ordinal(), setup.getResults().get(0).getStatus());
        host.execute(plugin, "setupGooglePayEnvironment", "[\"production\"]");
        assertEquals(WalletConstants.ENVIRONMENT_TEST, GooglePay.PAYMENTS_ENVIRONMENT);

        CallbackContext ready = host.execute(plugin, "canMakePayments", REQUEST);
        host.await(() -> !ready.getResults().isEmpty());
        assertEquals(PluginResult.Status.ERROR.ordinal(), ready.getResults().get(0).getStatus());
        assertEquals("false", CordovaHost.last(ready));

        CallbackContext pay = host.execute(plugin, "makePaymentRequest", REQUEST);
        host.await(() -> !pay.getResults().isEmpty());
        assertEquals(JSONObject.quote("{statusCode:1, message:'Google Play services are missing'}"), CordovaHost.last(pay));
    }

    @Test(expected = JSONException.class)
    public void canMakePaymentsWithoutRequestThrows() throws Exception {
        GooglePay plugin = new GooglePay();
        new CordovaHost(plugin).execute(plugin, "canMakePayments", "[]");
    }
}
