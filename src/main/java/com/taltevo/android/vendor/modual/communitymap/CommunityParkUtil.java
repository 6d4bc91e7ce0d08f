package com.taltevo.android.vendor.modual.communitymap;

import com.baidu.mapapi.model.LatLng;

/**
 * Coordinates for the park map. The server sends points in the GAO_DE system (GCJ-02, the geo type the map asks
 * for); the map draws BD-09, so every point is converted before it is placed.
 */
public class CommunityParkUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 to BD-09. */
    public static LatLng coordinateConverter(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
