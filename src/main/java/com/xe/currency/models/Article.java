package com.xe.currency.models;

import java.io.Serializable;

/**
 * One market-analysis article as the API sends it: the title, a short summary for the list, the
 * HTML body, and when it last changed (seconds since 1970).
 */
public class Article implements Serializable {
    private String title;
    private String bodySummary;
    private String bodyValue;
    private long changed;

    public String getTitle() {
        return title;
    }

    public String getBodySummary() {
        return bodySummary;
    }

    public String getBodyValue() {
        return bodyValue;
    }

    public long getChanged() {
        return changed;
    }
}
