/*
 * A DecimalFormat for amounts that parses to BigDecimal and takes its fixed number of fraction
 * digits from the user's decimals preference. Each new instance reads SharedPreferences, so it
 * reflects the current setting. formatNumber first rounds the value to a significant-digit
 * precision sized from those fraction digits plus the integer digits, then formats it, so large
 * amounts keep their integer part.
 */
package com.xe.currency.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xe.currency.R;
import com.xe.currency.util.Utilities;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CurrencyFormat extends DecimalFormat {
    private static final long serialVersionUID = 1L;

    public CurrencyFormat(Context context, boolean grouping) {
        super();
        this.setParseBigDecimal(true);
        setGroupingUsed(grouping);
        updateDecimals(context);
    }

    public static char getDecimalSeparator(Context context) {
        // Swedish is forced to a comma. Every other language uses the monetary separator of this
        // formatter's default-locale symbols.
        CurrencyFormat currencyFormat = new CurrencyFormat(context, true);
        // Swedish always uses a comma.
        if (Utilities.getLanguage().equalsIgnoreCase("sv")) {
            return ',';
        }
        DecimalFormatSymbols symbols = currencyFormat.getDecimalFormatSymbols();
        return symbols.getMonetaryDecimalSeparator();
    }

    private void updateDecimals(Context context) {
        int decimals = getNumberOfDecimalsDisplayed(context);
        setMaximumFractionDigits(decimals);
        setMinimumFractionDigits(decimals);
    }

    public static int getNumberOfDecimalsDisplayed(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int decimals;
        // The preference is stored as a string. An unparsable value falls back to the integer
        // resource.
        try {
            decimals = Integer.parseInt(preferences.getString(context.getString(R.string.pref_decimals_key),
                    context.getString(R.string.pref_decimals_def)));
        } catch (NumberFormatException x) {
            decimals = context.getResources().getInteger(R.integer.def_decimals);
        }
        return decimals;
    }
    
    public String formatNumber(BigDecimal value) {
        if (value == null) {
            return "";
        }
        int digits = getMaximumFractionDigits();
        // the integer digits count towards the rounding precision too
        int adjust = value.precision() - value.scale();
        if (adjust > 0) {
            digits = digits + (value.precision() - value.scale());
        }

        String number = format(value.round(new MathContext(digits)));
    
        // Drops a trailing '.' when the formatted text ends with one.
        if (number.charAt(number.length()-1) == '.') {
            return number.substring(0, number.length() - 1);
        } else {
            return number;
        }
    }

    public String formatNumber(Context context, BigDecimal value, int decimals) {
        // Overrides the decimals for this call only; the preference value is restored afterward.
        // Meanwhile the instance holds the temporary setting, so it must not be shared with
        // another call at the same time.
        this.setMaximumFractionDigits(decimals);
        this.setMinimumFractionDigits(decimals);

        String number = formatNumber(value);

        updateDecimals(context);
        return number;
    }
}
