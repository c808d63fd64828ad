package com.xe.currency.ui;

import com.xe.currency.ui.view.CalculatorCurrencyView;
import com.xe.currency.ui.view.CurrencyView;

/**
 * Told of clicks on the currency rows.
 */
public interface CurrencyViewListener {
    default void onCurrencyClick(CurrencyView currency) {
    }

    default void onBaseCurrencyClick() {
    }

    default void onCalculatorClick(CurrencyView currency) {
    }

    default void onCurrencyViewClicked(CalculatorCurrencyView currency) {
    }

    default void ratePressed() {
    }
}
