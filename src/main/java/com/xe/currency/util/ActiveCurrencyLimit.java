package com.xe.currency.util;

import android.content.Context;

import com.xe.shared.utils.enums.DeviceType;

import java.util.Locale;

/**
 * Per kind of device: the app id that its requests carry.
 */
public class ActiveCurrencyLimit {
    private static ActiveCurrencyLimit instance;

    private final String packageName;

    private ActiveCurrencyLimit(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized ActiveCurrencyLimit getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveCurrencyLimit(context.getApplicationContext());
        }
        return instance;
    }

    public String getAppId(DeviceType deviceType) {
        return packageName + "." + deviceType.name().toLowerCase(Locale.ROOT);
    }
}
