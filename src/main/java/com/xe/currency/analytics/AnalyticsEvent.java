package com.xe.currency.analytics;

import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.io.Serializable;

/**
 * A Webtrends event that AnalyticsManager queues (and stores between sessions) until it is
 * dispatched.
 */
public abstract class AnalyticsEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract void track(WebtrendsDataCollector collector);
}
