package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.ApiException;

import java.math.BigDecimal;

/**
 * The rate of a pair at a moment: the moment asked for, or the closest one that has a rate.
 */
public class HistoricRateResponse {
    private String from;
    private String to;
    private BigDecimal rate;
    private long timestamp;
    private transient ApiException error;

    public HistoricRateResponse() {
    }

    public HistoricRateResponse(String from, String to, BigDecimal rate, long timestamp) {
        this.from = from;
        this.to = to;
        this.rate = rate;
        this.timestamp = timestamp;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ApiException getError() {
        return error;
    }

    public void setError(ApiException error) {
        this.error = error;
    }
}
