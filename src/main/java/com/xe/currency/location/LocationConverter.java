package com.xe.currency.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.xe.android.commons.tmi.model.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a device fix into the app's location, with the country found for it by the geocoder.
 */
public class LocationConverter {
    private LocationConverter() {
    }

    public static Location convert(Context context, android.location.Location fix) {
        String countryCode = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    countryCode = addresses.get(0).getCountryCode();
                }
            } catch (IOException e) {
                // no country for this fix
            }
        }
        return new Location(fix.getLatitude(), fix.getLongitude(), countryCode);
    }
}
