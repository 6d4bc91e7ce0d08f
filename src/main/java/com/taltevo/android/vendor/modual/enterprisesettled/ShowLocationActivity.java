/*
 * Shows one fixed point on a map, with the relocate button hidden, for coordinates passed in by
 * actionActivity. actionActivity writes the latitude and longitude as intent extras under private
 * keys, and parseArgument reads them back with 0 as the default. onCreate treats a zero in either
 * coordinate as missing data and shows an error toast instead of drawing the point, so callers
 * must pass both values.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.map.MyMapView;

public class ShowLocationActivity extends BaseFragmentActivity {
    private static final String LOCATION_LATITUDE = "location_latitude";
    private static final String LOCATION_LONGITUDE = "location_longitude";
    private double latitude;
    private double longitude;

    private MyMapView mMyMapView;
    private MapHelper mMapHelper;

    public static void actionActivity(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra(LOCATION_LATITUDE, latitude);
        intent.putExtra(LOCATION_LONGITUDE, longitude);
        context.startActivity(intent);

    }

    private void parseArgument() {
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra(LOCATION_LATITUDE, 0);
        longitude = intent.getDoubleExtra(LOCATION_LONGITUDE, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);
        parseArgument();
        mMyMapView = (MyMapView) findViewById(R.id.map_view);
        mMyMapView.getRelocateBtn().setVisibility(View.GONE);
        // A zero in either coordinate fails these checks. For example, latitude 0 with longitude
        // 116 shows the data-error toast and leaves mMapHelper null.
        if (latitude != 0) {
            if (longitude != 0) {
                mMapHelper = new MapHelper(this);
                mMapHelper.showPointOnMap(mMyMapView, latitude, longitude);
                mMapHelper.setMapScale(mMyMapView, 15);
            } else {
                ToastManager.showToastShort(this, R.string.toast_data_error);
            }
        } else {
            ToastManager.showToastShort(this, R.string.toast_data_error);
        }
    }
}
