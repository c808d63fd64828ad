// Stand-in for the Google Play Licensing Library's callback type (LVL, not served): the members this
// app implements. Not Google's code.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
