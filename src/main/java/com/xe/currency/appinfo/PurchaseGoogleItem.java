package com.xe.currency.appinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.vending.licensing.util.IabHelper;
import com.google.android.vending.licensing.util.IabResult;
import com.xe.currency.util.Settings;

/**
 * Buys the item named in the intent through Google Play billing. A completed purchase makes the
 * app the paid version and returns RESULT_OK; any failure says why and returns RESULT_CANCELED.
 */
public class PurchaseGoogleItem extends Activity {
    private static final int PURCHASE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IabHelper helper = new IabHelper(this);
        helper.startSetup(setup -> {
            if (setup.isFailure()) {
                done(setup);
                return;
            }
            helper.launchPurchaseFlow(this, getIntent().getStringExtra(InAppPurchase.EXTRA_ITEM_ID),
                    PURCHASE_REQUEST, this::done);
        });
    }

    private void done(IabResult result) {
        if (result.isSuccess()) {
            Settings.setPurchasedXEPro(true, this, false);
            setResult(RESULT_OK);
        } else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
