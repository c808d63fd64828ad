package com.xe.shared.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Bookkeeping kept in the default preferences.
 */
public class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * Remembers when rates were last loaded and how many loads there have been.
     */
    public static void recordRateUpdate(Context context, SharedPreferences preferences) {
        preferences.edit()
                .putLong("last_rate_update", System.currentTimeMillis())
                .putInt("rate_update_count", preferences.getInt("rate_update_count", 0) + 1)
                .apply();
    }
}
