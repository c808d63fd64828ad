package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.ApiException;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.model.ProfileData;

import java.util.List;
import java.util.Map;

/**
 * Currency metadata of one version: the currencies, and their flag and symbol images (Base64 PNG)
 * by currency code; with their profiles by code when the request asked for the "profile" field.
 */
public class MetadataResponse {
    private String version;
    private List<CurrencyMetadata> currencies;
    private Map<String, String> flags;
    private Map<String, String> symbols;
    private Map<String, ProfileData> profiles;
    private transient ApiException error;

    public String getVersion() {
        return version;
    }

    public List<CurrencyMetadata> getCurrencies() {
        return currencies;
    }

    public Map<String, String> getFlags() {
        return flags;
    }

    public Map<String, String> getSymbols() {
        return symbols;
    }

    public Map<String, ProfileData> getProfiles() {
        return profiles;
    }

    public ApiException getError() {
        return error;
    }

    public void setError(ApiException error) {
        this.error = error;
    }
}
