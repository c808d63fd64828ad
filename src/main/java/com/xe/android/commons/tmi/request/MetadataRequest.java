package com.xe.android.commons.tmi.request;

import java.util.List;

/**
 * Body of a metadata request: the metadata versions wanted and the currency codes to include
 * ("*" for every currency).
 */
public class MetadataRequest {
    private List<String> versions;
    private List<String> currencies;

    public MetadataRequest(List<String> versions, List<String> currencies) {
        this.versions = versions;
        this.currencies = currencies;
    }

    public List<String> getVersions() {
        return versions;
    }

    public List<String> getCurrencies() {
        return currencies;
    }
}
