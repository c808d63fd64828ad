/*
 * After inflation, sets the text of the digit and decimal buttons from the app locale's number
 * symbols, with the numbering system forced to Latin digits. Each digit is computed by adding an
 * offset to the zero digit. The decimal separator still follows the locale, so a German locale
 * shows ',' while English shows '.'. Placing the buttons in a grid is left to CalculatorPadLayout.
 */
package com.xe.currency.utils.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.xe.currency.R;
import com.xe.shared.utils.BitmapUtils;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Extends {@link CalculatorPadLayout} to provide localized digits for the numeric pad.
 */
public class CalculatorNumericPadLayout extends CalculatorPadLayout {
    public CalculatorNumericPadLayout(Context context) {
        this(context, null);
    }

    public CalculatorNumericPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorNumericPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Children are in place once inflation finishes, so the loop below can find the buttons by
        // id.
        super.onFinishInflate();

        // Localize digits
        Locale locale = BitmapUtils.getLocale();
        // Lock the numbering system to Latin digits
        DecimalFormatSymbols formatter = DecimalFormatSymbols.getInstance(
                new Locale.Builder()
                        .setLocale(locale)
                        .setUnicodeLocaleKeyword("nu", "latn")
                        .build());
        // With the "latn" numbering system the ten digits follow one another from the zero digit,
        // so zero + 7 gives '7'.
        char zero = formatter.getZeroDigit();

        // The reverse order has no effect, since each child is handled on its own.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            if (child instanceof Button) {
                Button button = (Button) child;
                String textValue = null;

                // Buttons with any other id leave textValue null and keep their inflated text.
                switch (button.getId()) {
                    case R.id.digit_0:
                        textValue = String.valueOf(zero);
                        break;
                    case R.id.digit_1:
                        textValue = String.valueOf((char) (zero + 1));
                        break;
                    case R.id.digit_2:
                        textValue = String.valueOf((char) (zero + 2));
                        break;
                    case R.id.digit_3:
                        textValue = String.valueOf((char) (zero + 3));
                        break;
                    case R.id.digit_4:
                        textValue = String.valueOf((char) (zero + 4));
                        break;
                    case R.id.digit_5:
                        textValue = String.valueOf((char) (zero + 5));
                        break;
                    case R.id.digit_6:
                        textValue = String.valueOf((char) (zero + 6));
                        break;
                    case R.id.digit_7:
                        textValue = String.valueOf((char) (zero + 7));
                        break;
                    case R.id.digit_8:
                        textValue = String.valueOf((char) (zero + 8));
                        break;
                    case R.id.digit_9:
                        textValue = String.valueOf((char) (zero + 9));
                        break;
                    case R.id.button_decimal:
                        textValue = String.valueOf(formatter.getDecimalSeparator());
                        break;
                }
                // Only the eleven listed buttons are given new text here.
                if (textValue != null) {
                    button.setText(textValue);
                }
            }
        }
    }

}
