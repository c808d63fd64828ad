package com.xe.currency.providers;

import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.response.MetadataResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Metadata of every currency the API knows, by code in alphabetical order, with the flag and
 * symbol images and the metadata versions loaded so far.
 */
public class MetadataProvider implements Serializable {
    private final Map<String, CurrencyMetadata> currencyMetadataMap = new TreeMap<>();
    private final Map<String, String> encodedFlags = new TreeMap<>();
    private final Map<String, String> encodedSymbols = new TreeMap<>();
    private final List<String> metadataVersions = new ArrayList<>();

    public Map<String, CurrencyMetadata> getCurrencyMetadataMap() {
        return currencyMetadataMap;
    }

    public Map<String, String> getEncodedFlags() {
        return encodedFlags;
    }

    public Map<String, String> getEncodedSymbols() {
        return encodedSymbols;
    }

    public List<String> getMetadataVersions() {
        return metadataVersions;
    }

    /**
     * Adds the response's currencies and images, replacing older entries of the same codes.
     */
    public void update(MetadataResponse response) {
        for (CurrencyMetadata metadata : response.getCurrencies()) {
            currencyMetadataMap.put(metadata.getCurrencyCode(), metadata);
        }
        if (response.getFlags() != null) {
            encodedFlags.putAll(response.getFlags());
        }
        if (response.getSymbols() != null) {
            encodedSymbols.putAll(response.getSymbols());
        }
        if (!metadataVersions.contains(response.getVersion())) {
            metadataVersions.add(response.getVersion());
        }
    }
}
