package com.xe.currency.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * What the older screens ask about the device.
 */
public class DeviceUtils {

    /** An extra-large screen (a big tablet), where the pages show no ad banner. */
    public static boolean hasHugeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /** A small screen, where the currency list fills the width without margins. */
    public static boolean hasCompactLayout(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /** A screen below high density, which gets the low-resolution internal ad. */
    public static boolean isLowResolution(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_HIGH;
    }
}
