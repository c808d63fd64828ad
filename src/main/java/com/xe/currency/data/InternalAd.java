package com.xe.currency.data;

/**
 * An ad of the app's own in the ad slot: the page it opens.
 */
public class InternalAd {
    private String url;

    public String getUrl() {
        return url;
    }
}
