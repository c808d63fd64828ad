// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {

    private final String adUnitId;
    private final MediationSettings[] mediationSettings;

    private SdkConfiguration(String adUnitId, MediationSettings[] mediationSettings) {
        this.adUnitId = adUnitId;
        this.mediationSettings = mediationSettings;
    }

    public static class Builder {

        private final String adUnitId;
        private MediationSettings[] mediationSettings = new MediationSettings[0];

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withMediationSettings(MediationSettings... mediationSettings) {
            this.mediationSettings = mediationSettings;
            return this;
        }

        /** Nothing is logged: the level is not kept. */
        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        /** No personal data is used here: the choice is not kept. */
        public Builder withLegitimateInterestAllowed(boolean legitimateInterestAllowed) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, mediationSettings);
        }
    }
}
