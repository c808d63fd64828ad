package com.xe.currency.interfaces;

/**
 * Told when the order of a shown currency list changed.
 */
public interface ListChangeListener {
    void onListChanged();
}
