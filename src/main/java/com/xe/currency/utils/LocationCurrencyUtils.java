package com.xe.currency.utils;

import android.content.Context;

import com.xe.android.commons.tmi.model.Location;

import java.util.Currency;
import java.util.Locale;

/**
 * The currency used where the device is.
 */
public class LocationCurrencyUtils {
    private LocationCurrencyUtils() {
    }

    /**
     * The currency of the location's country, or null when the country is not known or has none.
     */
    public static String getCurrencyCode(Context context, Location location) {
        if (location.getCountryCode() == null) {
            return null;
        }
        try {
            Currency currency = Currency.getInstance(new Locale("", location.getCountryCode()));
            return currency == null ? null : currency.getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
