// Stand-in for the in-app billing helper that IabResult names (Play billing sample code, not served):
// only the members this app calls. Not Google's code: a description of each billing response code,
// and a billing service that is never there, so every setup and purchase answers "Billing
// unavailable" and nothing is ever bought.
package com.google.android.vending.licensing.util;

import android.app.Activity;
import android.content.Context;

public class IabHelper {
    private static final int BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    public IabHelper(Context context) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    public void launchPurchaseFlow(Activity activity, String itemId, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    private static final String[] DESCRIPTIONS = {
            "OK",
            "Cancelled by the user",
            "Service unavailable",
            "Billing unavailable",
            "Item unavailable",
            "Developer error",
            "Error",
            "Item already owned",
            "Item not owned",
    };

    public static String getResponseDesc(int response) {
        if (response >= 0 && response < DESCRIPTIONS.length) {
            return DESCRIPTIONS[response] + " (" + response + ")";
        }
        return "Unknown response (" + response + ")";
    }
}
