package com.xe.currency.utils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Screen helpers shared by the activities and tabs: snackbars, orientation, keyboard, layout
 * direction, and the purchase flags that decide about ads.
 */
public class SnackbarUtils {
    /** Text size of the widget's amounts, and width of its flags, at the normal size. */
    private static final float WIDGET_FONT_SP = 16f;
    private static final float WIDGET_FLAG_DP = 32f;

    private SnackbarUtils() {
    }

    /**
     * A snackbar with the message and an action that only dismisses it.
     */
    public static void showSnackbar(View view, String message, String action) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(action, v -> snackbar.dismiss());
        snackbar.show();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Tablets follow the sensor; phones stay in portrait.
     */
    public static int getScreenOrientation(Activity activity) {
        return isTablet(activity) ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True only once the ad-free purchase has been recorded.
     */
    public static boolean isAdFree(SharedPreferences preferences) {
        return preferences.getBoolean("ad_free_purchased", false);
    }

    /**
     * True only once the premium purchase has been recorded; it allows more currencies in the
     * list.
     */
    public static boolean isPremium(SharedPreferences preferences) {
        return preferences.getBoolean("premium_purchased", false);
    }

    /**
     * Records whether the app's rates changed, and asks the home-screen widgets to redraw: with the
     * new rates, or (not updated) with the rates they have and the current widget settings.
     */
    public static void setRatesUpdated(Context context, boolean updated) {
        context.getSharedPreferences("widget", Context.MODE_PRIVATE).edit()
                .putBoolean("rates_updated", updated).apply();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.getPackageName()));
    }

    /**
     * Text size (sp) of the widget's amounts for a font-size setting, scaled as the widget scales
     * it: setting 4 is the normal size.
     */
    public static float toWidgetFontSize(int progress) {
        return WIDGET_FONT_SP * (progress / 15f * 1.5f + 0.6f);
    }

    /**
     * Width (px) of the widget's flags for a flag-size setting, scaled as the widget scales them:
     * setting 4 is about the normal size.
     */
    public static int toWidgetFlagSize(int progress, float density) {
        return Math.round(WIDGET_FLAG_DP * density * (progress / 15f * 1.08f + 0.7f));
    }
}
