package com.xe.android.commons.tmi.request;

import java.util.List;

/**
 * Body of a metadata request: the metadata versions wanted and the currency codes to include
 * ("*" for every currency), and optionally extra fields to send with each currency ("profile").
 */
public class MetadataRequest {
    private List<String> versions;
    private List<String> currencies;
    private List<String> fields;

    public MetadataRequest(List<String> versions, List<String> currencies) {
        this.versions = versions;
        this.currencies = currencies;
    }

    public MetadataRequest(List<String> versions, List<String> currencies, List<String> fields) {
        this(versions, currencies);
        this.fields = fields;
    }

    public List<String> getVersions() {
        return versions;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public List<String> getFields() {
        return fields;
    }
}
