/*
 * Holds one latitude and longitude pair in degrees, built directly or copied from an android
 * Location.
 */
package com.taltevo.android.sdk.map;

import android.location.Location;

/**
 * One position found by {@link MapHelper}: latitude and longitude in degrees.
 */
public class LocationMsg {
    private double latitude;
    private double longitude;

    public LocationMsg(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A null Location yields null, not an empty LocationMsg, which is how a failed locate reaches
     * its listener.
     */
    public static LocationMsg from(Location location) {
        return location == null ? null : new LocationMsg(location.getLatitude(), location.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
