/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (the map SDK is a renderer and is not served): keeps
 * the overlays and markers added to it and the camera, and hands taps on its MapView to the app's listeners: a tap
 * within a marker's pin goes to the marker click listener, any other tap to the map click listener as the point
 * under the finger (a plain linear projection around the camera's centre, 256 px tiles per zoom level).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final float MARKER_HALF_SIZE_DP = 20f;

    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(12f).build();
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    BaiduMap() {
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    public final void clear() {
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            overlay.remove();
        }
    }

    public final MapStatus getMapStatus() {
        return mMapStatus;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.applyTo(mMapStatus);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    /** Degrees of longitude per pixel at the current zoom. */
    private double degreesPerPixel(float density) {
        return 360.0 / (256.0 * Math.pow(2, mMapStatus.zoom)) / density;
    }

    /** The point shown at pixel (x, y) of a view of the given size. */
    LatLng fromScreenLocation(float x, float y, int width, int height, float density) {
        double lonPerPx = degreesPerPixel(density);
        double latPerPx = lonPerPx * Math.cos(Math.toRadians(mMapStatus.target.latitude));
        return new LatLng(mMapStatus.target.latitude - (y - height / 2f) * latPerPx,
                mMapStatus.target.longitude + (x - width / 2f) * lonPerPx);
    }

    /** A tap at pixel (x, y): the topmost marker under it gets it, else the map. */
    void performTap(float x, float y, int width, int height, float density) {
        double lonPerPx = degreesPerPixel(density);
        double latPerPx = lonPerPx * Math.cos(Math.toRadians(mMapStatus.target.latitude));
        float half = MARKER_HALF_SIZE_DP * density;
        Marker hit = null;
        for (Overlay overlay : mOverlays) {
            if (!(overlay instanceof Marker) || ((Marker) overlay).getPosition() == null) {
                continue;
            }
            LatLng p = ((Marker) overlay).getPosition();
            double px = width / 2f + (p.longitude - mMapStatus.target.longitude) / lonPerPx;
            double py = height / 2f - (p.latitude - mMapStatus.target.latitude) / latPerPx;
            if (Math.abs(px - x) <= half && Math.abs(py - y) <= half && (hit == null || overlay.zIndex >= hit.zIndex)) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null && mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(fromScreenLocation(x, y, width, height, density));
        }
    }
}
