package com.xe.currency.interfaces;

/**
 * The screen hosting a calculator: it gives the keypad the room of its bottom navigation.
 */
public interface CalculatorListener {
    void hideBottomNavigation();

    void showBottomNavigation();
}
