package com.xe.currency.models;

import androidx.b.d;

/**
 * Chart values and timestamps for one from/to currency pair. Both collections start empty rather
 * than null, until a setter replaces them.
 */
public class ChartsData {

    private d<Double> chartValues = new d<>();
    private d<Long> timestamp = new d<>();
    private String fromCode;
    private String toCode;

    public d<Double> getChartValues() {
        return chartValues;
    }

    public String getFromCode() {
        return fromCode;
    }

    public d<Long> getTimestamp() {
        return timestamp;
    }

    public String getToCode() {
        return toCode;
    }

    public void setChartValues(d<Double> chartValues) {
        this.chartValues = chartValues;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setTimestamp(d<Long> timestamp) {
        this.timestamp = timestamp;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }
}
