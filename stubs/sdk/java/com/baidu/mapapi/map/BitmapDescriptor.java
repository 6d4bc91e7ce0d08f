/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (the map SDK is a renderer and is not
 * served): names the drawable resource a marker or ground overlay shows. Only the members the app calls.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;
    boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
