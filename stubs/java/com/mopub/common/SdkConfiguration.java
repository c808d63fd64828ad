// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.common;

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

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, mediationSettings);
        }
    }
}
