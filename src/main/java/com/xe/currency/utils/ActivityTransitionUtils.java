package com.xe.currency.utils;

import android.content.Intent;

/**
 * Extras telling a started screen the point on screen (px) its opening transition starts from.
 */
public class ActivityTransitionUtils {
    public static final String EXTRA_ORIGIN_X = "transition_origin_x";
    public static final String EXTRA_ORIGIN_Y = "transition_origin_y";

    private ActivityTransitionUtils() {
    }

    public static void addTransitionOrigin(Intent intent, int x, int y) {
        intent.putExtra(EXTRA_ORIGIN_X, x);
        intent.putExtra(EXTRA_ORIGIN_Y, y);
    }
}
