package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

/**
 * Told by the single currency dropdown of a currency picked, confirmed or cancelled.
 */
public interface CurrencyChangeListener {
    void onCurrencySelected(CurrencyData currency);

    void onChangeConfirmed();

    void onChangeCancelled(CurrencyData originalData);
}
