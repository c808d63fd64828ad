package com.xe.currency.utils;

import android.app.Activity;
import android.view.View;

import com.xe.android.commons.exception.ApiException;

/**
 * Reports API failures to the user.
 */
public class EmailUtils {
    private EmailUtils() {
    }

    /**
     * A snackbar with the message, followed by the API's error code when there is one.
     */
    public static void showError(ApiException error, Activity activity, View view, String message) {
        String text = error == null ? message : message + " (" + error.getCode() + ")";
        SnackbarUtils.showSnackbar(view, text, activity.getString(android.R.string.ok));
    }
}
