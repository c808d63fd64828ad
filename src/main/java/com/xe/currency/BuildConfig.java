package com.xe.currency;

import com.xe.currency.util.Settings;

/**
 * Values of this build of the app.
 */
public final class BuildConfig {
    /**
     * The in-app payment this build offers: none of its own.
     */
    public static final Settings.AppPaymentOptions inAppPayment = Settings.AppPaymentOptions.NONE;

    private BuildConfig() {
    }
}
