package com.xe.currency.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What the older screens ask about the device.
 */
public class DeviceUtils {

    /** An extra-large screen (a big tablet), where the pages show no ad banner. */
    public static boolean hasHugeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
