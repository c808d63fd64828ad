package com.xe.currency.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xe.android.commons.exception.ApiException;
import com.xe.currency.util.Utilities;

/**
 * Reports API failures to the user, and writes the body of e-mails to support.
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

    /**
     * The text an e-mail to support starts with: app version, device, Android version, languages,
     * trial state and store.
     */
    public static String getEmailBody(Context context) {
        return Utilities.getDeviceInformation(context);
    }
}
