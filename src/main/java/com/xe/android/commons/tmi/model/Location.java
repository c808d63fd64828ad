package com.xe.android.commons.tmi.model;

import java.io.Serializable;

/**
 * A device position as the web pages and the API take it: coordinates and the ISO country code
 * found for them (null when none was found).
 */
public class Location implements Serializable {
    private double latitude;
    private double longitude;
    private String countryCode;

    public Location(double latitude, double longitude, String countryCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
