package com.xe.currency.ui;

/**
 * Told when the refresh button asks for new rates, by a tap or by its timer.
 */
public interface RefreshButtonListener {
    void onManualRefresh();

    void onAutoRefresh();
}
