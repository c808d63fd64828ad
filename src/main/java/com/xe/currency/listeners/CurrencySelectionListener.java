package com.xe.currency.listeners;

/**
 * Told by the currency pickers when a currency is picked, or when a selection would go above or
 * below the number of currencies allowed.
 */
public interface CurrencySelectionListener {
    void onCurrencySelected(String currencyCode);

    void onMaxCurrencyReached();

    void onMinCurrencyReached();
}
