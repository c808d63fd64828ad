package com.xe.currency.appinfo;

import android.content.Intent;

/**
 * The in-app purchase of the full version: the item the purchase screens sell.
 */
public class InAppPurchase {
    /** The extra that names the item to buy. */
    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String ITEM_FULL_VERSION = "xe_currency_full_version";

    /** Where the free trial stands; the trial dialog picks its notice from it. */
    public enum TrialStatus {
        None, TrialStart, TrialTwoWeeks, TrialOneWeek, TrialEnded
    }

    private static TrialStatus trialStatus = TrialStatus.None;

    public static TrialStatus getTrialStatus() {
        return trialStatus;
    }

    public static void setTrialStatus(TrialStatus status) {
        trialStatus = status;
    }

    /** The given purchase screen's intent, set to sell the full version. */
    public static Intent getIntentPurchaseXE(Intent purchaseScreen) {
        return purchaseScreen.putExtra(EXTRA_ITEM_ID, ITEM_FULL_VERSION);
    }
}
