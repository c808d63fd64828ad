package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.ApiException;

import java.math.BigDecimal;
import java.util.List;

/**
 * Rates of a pair over a period, oldest first: timestamps (ms) and rates at the same indexes.
 */
public class ChartResponse {
    private String from;
    private String to;
    private List<Long> timestamps;
    private List<BigDecimal> rates;
    private transient ApiException error;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<Long> getTimestamps() {
        return timestamps;
    }

    public List<BigDecimal> getRates() {
        return rates;
    }

    public ApiException getError() {
        return error;
    }

    public void setError(ApiException error) {
        this.error = error;
    }
}
