/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.GroundOverlayOptions (the map SDK is a renderer and is not
 * served): an image laid over a rectangle of the map. Only the members the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
    LatLngBounds bounds;
    BitmapDescriptor image;
    float transparency = 1f;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Overlay();
    }
}
