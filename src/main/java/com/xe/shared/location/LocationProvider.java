package com.xe.shared.location;

import com.xe.android.commons.tmi.model.Location;

/**
 * The device's last known location, once the app has one.
 */
public class LocationProvider {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
