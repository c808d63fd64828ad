package de.vallanor.paycards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cards.pay.paycardsrecognizer.sdk.Card;
import cards.pay.paycardsrecognizer.sdk.ScanCardActivity;

import com.xe.cordova.CordovaHost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayCardsPluginTest {

    @Test
    public void scancardAnswersWithTheScannedCard() throws Exception {
        PayCardsPlugin plugin = new PayCardsPlugin();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext scan = host.execute(plugin, "scancard", "[]");

        Intent started = host.startedIntent();
        started.putExtra("RESULT_PAYCARDS_CARD", new Card("4111111111111111", "JANE DOE", "12/29"));
        Activity scanner = Robolectric.buildActivity(ScanCardActivity.class, started).setup().get();
        host.deliverResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        JSONObject card = new JSONObject(CordovaHost.last(scan));
        assertEquals("4111111111111111", card.getString("cardNumber"));
        assertEquals("JANE DOE", card.getString("cardHolder"));
        assertEquals("12/29", card.getString("cardExpiration"));
        assertTrue(scan.getResults().get(0).getKeepCallback());
    }

    @Test
    public void cancelledScanAnswersWithAnError() throws Exception {
        PayCardsPlugin plugin = new PayCardsPlugin();
        CordovaHost host = new CordovaHost(plugin);
        CallbackContext scan = host.execute(plugin, "scancard", "[]");
        host.deliverResult(host.startedIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(PluginResult.Status.ERROR.ordinal(), scan.getResults().get(0).getStatus());
    }
}
