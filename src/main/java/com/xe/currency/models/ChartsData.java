/*
 * Holds one currency pair's chart series: values and timestamps, each in a LongSparseArray keyed
 * by long, plus the from and to codes. Getters return the stored arrays themselves, so edits
 * through them change this object.
 */
package com.xe.currency.models;

import androidx.collection.LongSparseArray;

public class ChartsData {

    /**
     * Both arrays start empty, so getters return null only after a setter is given null.
     */
    private LongSparseArray<Double> chartValues = new LongSparseArray<>();
    private LongSparseArray<Long> timestamp = new LongSparseArray<>();
    private String fromCode;
    private String toCode;

    public LongSparseArray<Double> getChartValues() {
        return chartValues;
    }

    public String getFromCode() {
        return fromCode;
    }

    public LongSparseArray<Long> getTimestamp() {
        return timestamp;
    }

    public String getToCode() {
        return toCode;
    }

    public void setChartValues(LongSparseArray<Double> chartValues) {
        this.chartValues = chartValues;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setTimestamp(LongSparseArray<Long> timestamp) {
        this.timestamp = timestamp;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }
}
