/*
 * Creates one Tealium instance with consent management and forwards event and view tracking to it
 * while the gdpr_tracking setting is on. Consent status is pushed to Tealium once, at
 * construction, but each track call re-reads the setting.
 */
package com.xe.currency.providers;

import android.app.Application;

import com.tealium.library.Tealium;

import java.util.Map;

public class AnalyticsProvider {
    /**
     * One name serves both as the consent manager's instance and as the Tealium instance's name.
     */
    private static final String TEALIUM_XE_INSTANCE = "xe_instance";

    private Tealium tealium;
    private SettingsProvider settingsProvider;

    public AnalyticsProvider(Application app, SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
        Tealium.Config config = Tealium.Config.create(app, "YOUR_TEALIUM_ACCOUNT", "YOUR_TEALIUM_PROFILE", "prod");
        config.enableConsentManager(TEALIUM_XE_INSTANCE);
        tealium = Tealium.createInstance(TEALIUM_XE_INSTANCE, config);
        // A later change to the setting does not reach the consent manager, since nothing else
        // sets it; the per-call checks below still stop tracking when it is off.
        tealium.getConsentManager().setUserConsentStatus(settingsProvider.getSettings().isGdprTracking() ? "consented" : "notConsented");
    }

    public Tealium getTealium() {
        return tealium;
    }

    public void setTealium(Tealium tealium) {
        this.tealium = tealium;
    }

    public void trackEvent(String eventName, Map<String, Object> dataLayer) {
        // The null check covers a Tealium cleared through setTealium(null).
        if (tealium != null && settingsProvider.getSettings().isGdprTracking())
            tealium.trackEvent(eventName, dataLayer);
    }

    public void trackView(String screenName, Map<String, Object> dataLayer) {
        if (tealium != null && settingsProvider.getSettings().isGdprTracking())
            tealium.trackView(screenName, dataLayer);
    }
}
