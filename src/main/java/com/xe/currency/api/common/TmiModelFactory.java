package com.xe.currency.api.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.xe.android.commons.tmi.model.Analytics;
import com.xe.android.commons.tmi.model.User;

/**
 * The user and analytics parts of a request, filled from this device and app.
 */
public final class TmiModelFactory {
    private TmiModelFactory() {
    }

    public static User createUser(Context context) {
        User user = new User();
        user.setPlatform("android");
        user.setVersion(getVersion(context));
        user.setDeviceId(getDeviceId(context));
        user.setDeviceTime(System.currentTimeMillis());
        return user;
    }

    public static Analytics createAnalytics(Context context) {
        Analytics analytics = new Analytics();
        analytics.setVersion(getVersion(context));
        return analytics;
    }

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
