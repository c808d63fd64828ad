package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.ApiException;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Latest rates: each requested code with its rate against the reference currency, the time the
 * rates were published (ms) and the metadata version that describes these currencies.
 */
public class RateResponse {
    private long timestamp;
    private String metadataVersion;
    private Map<String, BigDecimal> rates;
    private transient ApiException error;

    public long getTimestamp() {
        return timestamp;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    public Map<String, BigDecimal> getRates() {
        return rates;
    }

    public ApiException getError() {
        return error;
    }

    public void setError(ApiException error) {
        this.error = error;
    }
}
