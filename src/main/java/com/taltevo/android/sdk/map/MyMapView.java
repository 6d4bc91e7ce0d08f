/*
 * Stacks a map view filling the whole layout with a relocate button above it. A tap on the button
 * asks a new MapHelper for one position and, if one comes back, animates the map's centre there.
 * The inner map view and the button are exposed so callers can draw on the map, as MapHelper does,
 * or restyle the button.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * A map with a relocate button in its lower left corner; the button centres the map on the device's position.
 */
public class MyMapView extends FrameLayout {
    private final MapView mMapView;
    private final ImageButton mRelocateBtn;

    public MyMapView(Context context) {
        this(context, null);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapView = new MapView(context);
        // The map is added first so that the button, added later, is drawn on top of it.
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRelocateBtn = new ImageButton(context);
        mRelocateBtn.setImageResource(android.R.drawable.ic_menu_mylocation);
        // Bottom and start gravity place the button in the lower left corner in left-to-right
        // layouts.
        addView(mRelocateBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        mRelocateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MapHelper(getContext()).locate(new LocateResultListener() {
                    @Override
                    public void locateResult(LocationMsg msg) {
                        // A null result means no position could be found, and the map stays where
                        // it was.
                        if (msg != null) {
                            BaiduMap map = mMapView.getMap();
                            // The builder starts from the current map status, so zoom and rotation
                            // are kept and only the centre moves.
                            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus())
                                    .target(new LatLng(msg.getLatitude(), msg.getLongitude())).build()));
                        }
                    }
                });
            }
        });
    }

    public MapView getMapView() {
        return mMapView;
    }

    public View getRelocateBtn() {
        return mRelocateBtn;
    }
}
