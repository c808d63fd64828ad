package com.xe.currency.data;

import com.xe.currency.data.TimespanOptions.ChartTimespans;

/**
 * The rate history of one currency pair as the chart screens and widgets draw it: values with
 * their times (milliseconds, ascending), the pair's codes, the timespan shown and when the data
 * was fetched. Only the points inside the timespan are on the graph.
 */
public class ChartsData {
    // a fetch older than this is refreshed when the chart shows again
    private static final long MAX_AGE_MILLIS = 60 * 1000;

    private float[] values;
    private long[] times;
    private String fromCode;
    private String toCode;
    private ChartTimespans timespan = ChartTimespans.MONTH;
    private long updateTime;

    public ChartsData(float[] values, long[] times) {
        this.values = values;
        this.times = times;
    }

    public ChartsData(float[] values, long[] times, String fromCode, String toCode) {
        this(values, times);
        setCurrencyCodes(fromCode, toCode);
    }

    public boolean isValid() {
        return values != null && times != null && values.length > 0 && values.length == times.length;
    }

    public void setNewData(float[] values, long[] times) {
        this.values = values;
        this.times = times;
    }

    /** Two points at 1 over the whole timespan: a currency against itself. */
    public void createFlatLineData() {
        long now = System.currentTimeMillis();
        values = new float[] {1f, 1f};
        times = new long[] {TimespanOptions.getStartDateCal(timespan).getTimeInMillis(), now};
    }

    /** The history of the opposite pair: codes swapped, each rate its reciprocal. */
    public void invert() {
        setCurrencyCodes(toCode, fromCode);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                values[i] = values[i] == 0 ? 0 : 1 / values[i];
            }
        }
    }

    public boolean areNewRatesAvailable() {
        return System.currentTimeMillis() - updateTime > MAX_AGE_MILLIS;
    }

    /** The index of the first point inside the timespan. */
    public int getFirstIndex() {
        long start = TimespanOptions.getStartDateCal(timespan).getTimeInMillis();
        for (int i = 0; i < times.length; i++) {
            if (times[i] >= start) {
                return i;
            }
        }
        return times.length - 1;
    }

    public long getFirstTimeOnGraph() {
        return times[getFirstIndex()];
    }

    public float getFirstValueOnGraph() {
        return values[getFirstIndex()];
    }

    public float getMinValue() {
        float min = Float.MAX_VALUE;
        for (int i = getFirstIndex(); i < values.length; i++) {
            min = Math.min(min, values[i]);
        }
        return min;
    }

    public float getMaxValue() {
        float max = -Float.MAX_VALUE;
        for (int i = getFirstIndex(); i < values.length; i++) {
            max = Math.max(max, values[i]);
        }
        return max;
    }

    public float getLastValue() {
        return values[values.length - 1];
    }

    public long getLastTime() {
        return times[times.length - 1];
    }

    public int getNumberOfPoints() {
        return values.length;
    }

    public float getValueAt(int index) {
        return values[index];
    }

    public long getTimeAt(int index) {
        return times[index];
    }

    public float[] getValues() {
        return values;
    }

    public long[] getTimes() {
        return times;
    }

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

    public void setCurrencyCodes(String fromCode, String toCode) {
        this.fromCode = fromCode;
        this.toCode = toCode;
    }

    public ChartTimespans getTimespan() {
        return timespan;
    }

    public void setTimespan(ChartTimespans timespan) {
        this.timespan = timespan;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeToNow() {
        updateTime = System.currentTimeMillis();
    }
}
