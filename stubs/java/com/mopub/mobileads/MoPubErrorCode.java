// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL;

    public int getIntCode() {
        return ordinal();
    }
}
