package com.xe.currency.ui;

/**
 * Implemented by the screen that hosts an older ChartView: it decides whether finger tracking is
 * on and hears where the tracked points are.
 */
public interface ChartTrackingListener {
    boolean shouldHideTracking();

    boolean isTrackingEnabled();

    void onTrackingMoved(int index1, int index2);

    void onTrackingHidden();

    void onTrackingShown(int index1, int index2);
}
