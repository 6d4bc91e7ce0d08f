/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (the map SDK is a renderer and is not served): a
 * point in degrees. Only the members the app calls.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
