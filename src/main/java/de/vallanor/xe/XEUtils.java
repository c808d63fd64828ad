package de.vallanor.xe;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference files the widget plugin shares with the native app it replaced.
 */
public class XEUtils {

    /** The native widgets' file: their currency pairs ("from" and "to" plus the widget id). */
    public static SharedPreferences widgetSharedPreferences(Context context) {
        return context.getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
    }

    /** The app's default preferences, read by name: the native widgets' look settings. */
    public static SharedPreferences namedDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
