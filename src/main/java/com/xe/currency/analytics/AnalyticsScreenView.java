package com.xe.currency.analytics;

import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsScreenView extends AnalyticsEvent {
    private static final long serialVersionUID = 1L;

    private final String path;
    private final String description;
    private final String type;
    private final HashMap<String, String> customData;
    private final String contentGroup;

    public AnalyticsScreenView(String path, String description, String type, Map<String, String> customData, String contentGroup) {
        this.path = path;
        this.description = description;
        this.type = type;
        this.customData = customData == null ? null : new HashMap<String, String>(customData);
        this.contentGroup = contentGroup;
    }

    @Override
    public void track(WebtrendsDataCollector collector) {
        collector.onScreenView(path, description, type, customData, contentGroup);
    }
}
