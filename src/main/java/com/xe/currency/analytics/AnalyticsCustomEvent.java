package com.xe.currency.analytics;

import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsCustomEvent extends AnalyticsEvent {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String description;
    private final HashMap<String, String> customData;

    public AnalyticsCustomEvent(String name, String description, Map<String, String> customData) {
        this.name = name;
        this.description = description;
        this.customData = customData == null ? null : new HashMap<String, String>(customData);
    }

    @Override
    public void track(WebtrendsDataCollector collector) {
        collector.onCustomEvent(name, description, customData);
    }
}
