package com.xe.currency.util;

import android.content.Context;
import android.location.Location;

import com.xe.currency.location.LocationConverter;

/**
 * The device's last location fix, for the TMI request and the rate-alert pages; null until the
 * splash screen's location listener hands one in (updateLocation).
 */
public class XELocation {
    private static Location currentLocation;

    public static synchronized Location getCurrentLocation() {
        return currentLocation;
    }

    public static synchronized void updateLocation(Location location) {
        currentLocation = location;
    }

    /** The country of the last fix, or null when there is none or it can't be told. */
    public static String getCountryCodeFromLocation(Context context) {
        Location location = getCurrentLocation();
        return location == null ? null : LocationConverter.convert(context, location).getCountryCode();
    }
}
