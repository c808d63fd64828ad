package com.xe.currency.interfaces;

/**
 * The screen hosting the tabs: it opens the charts tab or the rate-alert pages for a pair.
 */
public interface ActivityHost {
    void openCharts(String fromCode, String toCode);

    void createRateAlert(String fromCode, String toCode);
}
