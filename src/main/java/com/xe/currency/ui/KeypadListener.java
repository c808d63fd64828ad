package com.xe.currency.ui;

/**
 * Told of the keypad's events. Each listener takes the ones it needs: the main screen the
 * "analyze fees" link, the calculator the keypad opening and closing, the back screen each change
 * of the amount.
 */
public interface KeypadListener {
    /** "=" was pressed on a complete expression. */
    default void onInputFinished() {
    }

    default void onKeypadOpen() {
    }

    default void onKeypadClose() {
    }

    default void openRateAdvisor() {
    }

    default void onAmountChanged() {
    }

    default void onInputCleared() {
    }
}
