package com.xe.shared.utils;

/**
 * Currency names as the lists show them: the API's name without surrounding blanks, or an empty
 * text while the name is not known yet.
 */
public class CurrencyNameFormatter {
    private CurrencyNameFormatter() {
    }

    public static String format(String currencyName) {
        return currencyName == null ? "" : currencyName.trim();
    }
}
