// Stand-in for the Google Play Licensing Library's AESObfuscator (LVL, not served): only the members
// this app calls. Not Google's code; nothing is stored, so nothing is obfuscated.
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
