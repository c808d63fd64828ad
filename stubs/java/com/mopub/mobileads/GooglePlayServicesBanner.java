// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesBanner {

    public static final class GooglePlayServicesMediationSettings implements MediationSettings {

        private final Bundle extras;

        public GooglePlayServicesMediationSettings(Bundle bundle) {
            this.extras = bundle;
        }
    }
}
