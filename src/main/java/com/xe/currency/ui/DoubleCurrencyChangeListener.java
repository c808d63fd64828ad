package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

/**
 * The double currency dropdown's listener under the names its hosts (charts, rate advisor) give
 * it: a confirmed pure swap is an invert, any other new pair a currency change.
 */
public interface DoubleCurrencyChangeListener extends ChartCurrenciesListener {
    void onInvert();

    void onCurrencyChanged(CurrencyData fromCurrency, CurrencyData toCurrency);

    @Override
    default void refreshChart() {
        onInvert();
    }

    @Override
    default void onCurrenciesChanged(CurrencyData fromCurrency, CurrencyData toCurrency) {
        onCurrencyChanged(fromCurrency, toCurrency);
    }
}
