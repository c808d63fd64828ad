package com.xe.android.commons.tmi.request;

import java.math.BigDecimal;

/**
 * Body of a historic rate request: the pair and the moment (ms) whose rate is wanted. A request
 * made from the rates kept on the device carries that rate and is answered without the API.
 */
public class HistoricRateRequest {
    private String from;
    private String to;
    private long timestamp;
    private transient BigDecimal cachedRate;

    public HistoricRateRequest(String from, String to, long timestamp) {
        this.from = from;
        this.to = to;
        this.timestamp = timestamp;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BigDecimal getCachedRate() {
        return cachedRate;
    }

    public void setCachedRate(BigDecimal cachedRate) {
        this.cachedRate = cachedRate;
    }
}
