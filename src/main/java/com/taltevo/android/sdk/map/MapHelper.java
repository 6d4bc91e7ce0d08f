package com.taltevo.android.sdk.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltevo.android.R;

import java.util.List;

/**
 * Finds the device's position with Android's LocationManager. {@link #locate(LocateResultListener)} answers once:
 * with the last known position of an enabled provider, else with the first fix that arrives, or with null when no
 * provider is enabled or location may not be read. {@link #stopLocate()} / {@link #onStop()} drop a pending request.
 * It also pins a point on a {@link MyMapView} and sets its zoom.
 */
public class MapHelper {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private LocationListener mListener;

    public MapHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void locate(final LocateResultListener resultListener) {
        stopLocate();
        if (resultListener == null) {
            return;
        }
        if (mLocationManager == null) {
            resultListener.locateResult(null);
            return;
        }
        try {
            List<String> providers = mLocationManager.getProviders(true);
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            Location best = null;
            for (String provider : providers) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null || providers.isEmpty()) {
                resultListener.locateResult(LocationMsg.from(best));
                return;
            }
            mListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (mListener != this) {
                        return;
                    }
                    stopLocate();
                    resultListener.locateResult(LocationMsg.from(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                mLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocate();
            resultListener.locateResult(null);
        }
    }

    public void stopLocate() {
        if (mListener != null && mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mListener = null;
    }

    public void onStop() {
        stopLocate();
    }

    /** Puts a pin on the point and centres the map there. */
    public void showPointOnMap(MyMapView mapView, double latitude, double longitude) {
        BaiduMap map = mapView.getMapView().getMap();
        LatLng point = new LatLng(latitude, longitude);
        map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal)));
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus()).target(point).build()));
    }

    /** Sets the map's zoom level, keeping its centre. */
    public void setMapScale(MyMapView mapView, float scale) {
        BaiduMap map = mapView.getMapView().getMap();
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus()).zoom(scale).build()));
    }
}
