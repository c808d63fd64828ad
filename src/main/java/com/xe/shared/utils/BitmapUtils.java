package com.xe.shared.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Shared helpers of the app: logging, number and date formats, decimal arithmetic settings,
 * decoding of the Base64 flag images the API sends, and device checks.
 */
public class BitmapUtils {
    private static final String LOG_TAG = "XE_CURRENCY";

    private BitmapUtils() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(LOG_TAG, Log.DEBUG);
    }

    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * Grouped number format of the default locale with exactly this many decimals.
     */
    public static DecimalFormat createDecimalFormat(int decimalPlaces) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(getLocale());
        format.setGroupingUsed(true);
        format.setMinimumFractionDigits(decimalPlaces);
        format.setMaximumFractionDigits(decimalPlaces);
        format.setRoundingMode(roundingMode());
        return format;
    }

    /**
     * Reads a number written in the default locale, grouping separators allowed. Text that holds
     * no number gives zero; anything after the number is ignored.
     */
    public static BigDecimal parseDecimal(String text) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(getLocale());
        format.setParseBigDecimal(true);
        Number number = format.parse(text == null ? "" : text.trim(), new ParsePosition(0));
        return number == null ? BigDecimal.ZERO : (BigDecimal) number;
    }

    public static RoundingMode roundingMode() {
        return RoundingMode.HALF_UP;
    }

    public static MathContext getDivisionContext() {
        return MathContext.DECIMAL64;
    }

    public static int getDefaultDecimals() {
        return 2;
    }

    public static BigDecimal roundAmount(BigDecimal amount, int decimalPlaces) {
        return amount.setScale(decimalPlaces, roundingMode());
    }

    /**
     * Format of a number that already is a percentage (2.17 for 2.17 %), with the default
     * decimals; the caller writes the percent sign.
     */
    public static DecimalFormat getPercentFormat() {
        return createDecimalFormat(getDefaultDecimals());
    }

    public static DateFormat getDateFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, getLocale());
    }

    public static DateFormat getDateTimeFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, getLocale());
    }

    /**
     * Case-insensitive: true when the text contains the query.
     */
    public static boolean matches(String text, String query) {
        return text != null && query != null
                && text.toLowerCase(getLocale()).contains(query.toLowerCase(getLocale()));
    }

    /**
     * Decodes a Base64 image and scales it to the given width, keeping its proportions. Null for
     * a null or unreadable image.
     */
    public static Bitmap decodeFlag(String encodedImage, float widthPx) {
        if (encodedImage == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(encodedImage, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null || widthPx < 1 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(widthPx * bitmap.getHeight() / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(widthPx), height, true);
    }

    public static Drawable getFlagDrawable(Context context, String encodedImage, float widthPx) {
        Bitmap bitmap = decodeFlag(encodedImage, widthPx);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Whether the device has a GPS receiver.
     */
    public static boolean hasGps(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
