package com.xe.shared.utils;

import java.util.Locale;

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

    /**
     * The language of the device, in which names sent in several languages are shown.
     */
    public static String getLocaleName() {
        return Locale.getDefault().getLanguage();
    }
}
