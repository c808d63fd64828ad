package com.xe.android.commons.tmi.request;

/**
 * Body of a chart request: the pair and the period (ms) whose rates are wanted.
 */
public class ChartRequest {
    private String from;
    private String to;
    private long start;
    private long end;

    public ChartRequest(String from, String to, long start, long end) {
        this.from = from;
        this.to = to;
        this.start = start;
        this.end = end;
    }
}
