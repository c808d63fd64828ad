package com.xe.currency.ui;

/**
 * Told when the currency grid enters or leaves its edit (row menu) mode.
 */
public interface CurrencySwipeListener {
    void onEditModeChanged(boolean editMode);
}
