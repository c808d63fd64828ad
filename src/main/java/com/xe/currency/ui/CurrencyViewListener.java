package com.xe.currency.ui;

import android.view.View;

import com.xe.currency.ui.view.CurrencyView;

/**
 * Told of taps on the currency rows: another currency to become the base, the base's rate, the
 * calculator.
 */
public interface CurrencyViewListener {
    void setNewBase(CurrencyView currency);

    void ratePressed();

    void calcPressed(View currency);
}
