/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi (the map SDK is a renderer and is not served): a point
 * of interest of the base map. The stand-in has no base map, so it never hands one out.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    public String getName() {
        return null;
    }

    public LatLng getPosition() {
        return null;
    }
}
