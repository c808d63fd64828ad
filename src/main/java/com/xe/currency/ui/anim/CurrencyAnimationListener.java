package com.xe.currency.ui.anim;

import com.xe.currency.data.CurrencyData;

/**
 * Told when the animation of a new base currency ends.
 */
public interface CurrencyAnimationListener {
    void onBaseCurrencyChanged(CurrencyData newBase, int position);

    void onSelectionAnimationFinished();
}
