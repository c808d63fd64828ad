// Stand-in for the in-app billing helper that IabResult names (Play billing sample code, not served):
// only the member this app calls. Not Google's code: a description of each billing response code.
package com.google.android.vending.licensing.util;

public class IabHelper {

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
