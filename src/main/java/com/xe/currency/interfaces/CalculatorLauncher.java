package com.xe.currency.interfaces;

/**
 * Opens the calculator on an amount as shown (symbol included) and the symbol to strip from it.
 */
public interface CalculatorLauncher {
    void launchCalculator(String amount, String currencySymbol);
}
