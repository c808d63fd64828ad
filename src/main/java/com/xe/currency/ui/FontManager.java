/*
 * Lazily loads two typefaces from app assets and keeps them in static fields. Every caller in the
 * process then shares one instance of each font, loaded on first request with whatever Context is
 * passed.
 */
package com.xe.currency.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.xe.currency.R;

public class FontManager {

    public enum Font {ARIAL, ARIAL_BOLD}
    private static Typeface arial;
    private static Typeface arialBold;

    public static Typeface getFont(Context context, Font font) {
        switch( font ) {
            case ARIAL:
                if (arial == null) {
                    arial = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.FONT_ARIAL));
                }
                return arial;
            case ARIAL_BOLD:
                if (arialBold == null) {
                    arialBold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.FONT_ARIAL_BOLD));
                }
                return arialBold;
            // Unreachable for the two enum constants, but it returns the regular font as the
            // fallback; a null font throws NullPointerException at the switch.
            default:
                if (arial == null) {
                    arial = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.FONT_ARIAL));
                }
                return arial;
        }
    }
}
