/*
 * Decides whether the user may punch by location. initStatus checks that the rule has places, that
 * fine location permission is granted and that GPS is on, then starts one location request whose
 * first result sets the status. A fix within range of any of the rule's places gives the success
 * status, and that fix is kept so getRequest can send its coordinates. onDestroy stops a location
 * request still running.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.vendor.modual.punch.rest.PunchClockRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.admin.PunchGeoPointDTO;

/**
 * The punch area of the location rule: locates the user (GPS on, first fix, 0,0 is no fix) and is in range within a
 * place's distance of one of the rule's places.
 */
public class LocatePunchStatusAreaView extends PunchButtonAreaView {

    /** The range of a place that names no distance, in metres. */
    private static final double DEFAULT_DISTANCE = 500;

    /**
     * Created only when initStatus gets as far as locating; kept so the callback and onDestroy can
     * stop it.
     */
    private MapHelper mMapHelper;
    /**
     * Stays null until a usable fix arrives, and then getRequest sends no coordinates.
     */
    private LocationMsg mLocation;

    public LocatePunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response,
                                     View.OnClickListener onPunchClickListener) {
        super(context, response, onPunchClickListener);
    }

    @Override
    protected void initStatus() {
        // No response or no places leaves nothing to measure against, so the rule counts as unset
        // before permission or GPS are checked.
        if (mResponse == null || mResponse.getPoints() == null || mResponse.getPoints().isEmpty()) {
            setStatus(STATUS_UNSET);
            return;
        }
        // Without fine location granted to this app no GPS fix can be had, so locating is not
        // started.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            setStatus(STATUS_NOT_HAS_PERMISSION);
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being on alone still counts as not
        // opened.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            setStatus(STATUS_NOT_OPENED);
            return;
        }
        setStatus(STATUS_IN_POSITIONING);
        mMapHelper = new MapHelper(mContext);
        mMapHelper.locate(new LocateResultListener() {
            @Override
            public void locateResult(LocationMsg locationMsg) {
                // Locating stops at the first result, so the status is set once per initStatus and
                // does not follow the user as they move.
                mMapHelper.stopLocate();
                // A location of exactly 0,0 is read as no fix rather than a real place.
                if (locationMsg == null || (locationMsg.getLatitude() == 0 && locationMsg.getLongitude() == 0)) {
                    setStatus(STATUS_FAILED);
                    return;
                }
                mLocation = locationMsg;
                setStatus(inRange(locationMsg) ? STATUS_SUCCESS : STATUS_OUT_OF_RANGE);
            }
        });
    }

    /**
     * Walks the rule's places in order and stops at the first in range; places without both
     * coordinates are skipped. A fix 320 m from a place with no distance set is inside the 500 m
     * default, but 320 m from a place with distance 200 is not. With no usable place the result is
     * false, so the status becomes out of range.
     */
    private boolean inRange(LocationMsg location) {
        // distanceBetween writes the distance in metres into result[0]; the one array is reused
        // for every place.
        float[] result = new float[1];
        for (PunchGeoPointDTO point : mResponse.getPoints()) {
            if (point.getLatitude() == null || point.getLongitude() == null) {
                continue;
            }
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    point.getLatitude(), point.getLongitude(), result);
            double distance = point.getDistance() == null ? DEFAULT_DISTANCE : point.getDistance();
            if (result[0] <= distance) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void currentNotOpened() {
        mTvStatus.setText("未开启定位");
        mBtnPunch.setEnabled(false);
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        // Coordinates are set only when a fix was kept; before one arrives, or after a failed fix,
        // the command goes without them.
        if (mLocation != null) {
            cmd.setLongitude(mLocation.getLongitude());
            cmd.setLatitude(mLocation.getLatitude());
        }
        return new PunchClockRequest(mContext, cmd);
    }

    @Override
    public void onDestroy() {
        // mMapHelper is null when initStatus returned before locating, so there is nothing to
        // stop.
        if (mMapHelper != null) {
            mMapHelper.stopLocate();
        }
    }
}
