package com.xe.currency.interfaces;

/**
 * Changes made to the edit list by dragging and swiping its rows.
 */
public interface EditCurrencyListCallback {
    void moveCurrency(int fromPosition, int toPosition);

    void removeCurrency(int adapterPosition);

    /**
     * Writes the list as it is now shown back to the user's list.
     */
    void saveCurrencyList();
}
