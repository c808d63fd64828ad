// Stand-in for the Tealium Android library (not served by any registry): only the members this app calls.
// Not Tealium's code. Sends nothing: tracked views stay in memory.
package com.tealium.library;

public class ConsentManager {

    static final String CONSENTED = "consented";

    private String userConsentStatus = "unknown";

    public void setUserConsentStatus(String userConsentStatus) {
        this.userConsentStatus = userConsentStatus;
    }

    public String getUserConsentStatus() {
        return userConsentStatus;
    }
}
