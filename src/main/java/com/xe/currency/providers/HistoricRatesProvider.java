package com.xe.currency.providers;

import java.math.BigDecimal;

/**
 * The last historic rate loaded: its pair, the rate and the moment (ms) it is for.
 */
public class HistoricRatesProvider {
    private String fromCode;
    private String toCode;
    private BigDecimal historicRate;
    private long timestamp;

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public BigDecimal getHistoricRate() {
        return historicRate;
    }

    public void setHistoricRate(BigDecimal historicRate) {
        this.historicRate = historicRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
