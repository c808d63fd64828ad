package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

/**
 * Told by the double currency dropdown when the pair changes or the chart must be drawn again.
 */
public interface ChartCurrenciesListener {
    void onCurrenciesChanged(CurrencyData fromCurrency, CurrencyData toCurrency);

    void refreshChart();
}
