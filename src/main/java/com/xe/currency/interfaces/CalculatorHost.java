package com.xe.currency.interfaces;

/**
 * The screen hosting a calculator: it keeps its ad banner out of the way while one is open.
 */
public interface CalculatorHost {
    void loadAd();

    void showAd();

    void hideAd();
}
