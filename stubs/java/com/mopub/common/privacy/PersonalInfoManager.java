// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

/** GDPR does not apply and there is no consent dialog. */
public class PersonalInfoManager {

    public Boolean gdprApplies() {
        return Boolean.FALSE;
    }

    public boolean shouldShowConsentDialog() {
        return false;
    }

    /** There is no dialog to load: the listener is told that loading failed. */
    public void loadConsentDialog(ConsentDialogListener consentDialogListener) {
        if (consentDialogListener != null) {
            consentDialogListener.onConsentDialogLoadFailed(MoPubErrorCode.NO_FILL);
        }
    }

    public boolean isConsentDialogReady() {
        return false;
    }

    /** Returns false: no dialog is shown. */
    public boolean showConsentDialog() {
        return false;
    }
}
