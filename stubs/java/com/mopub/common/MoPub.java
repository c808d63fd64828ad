// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.common;

import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    private static boolean sdkInitialized;

    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    private MoPub() {
    }

    /** Records the SDK as initialized and calls the listener at once. */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
            SdkInitializationListener sdkInitializationListener) {
        sdkInitialized = true;
        if (sdkInitializationListener != null) {
            sdkInitializationListener.onInitializationFinished();
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /** GDPR never applies here (see PersonalInfoManager). */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
