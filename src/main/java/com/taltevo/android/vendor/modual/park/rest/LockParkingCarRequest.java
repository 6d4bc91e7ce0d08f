/*
 * Builds the /parking/lockParkingCar request from a LockParkingCarCommand; unlike the query
 * requests here, its response class is the generic StringRestResponse rather than a
 * parking-specific type.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.parking.LockParkingCarCommand;

/**
 * 锁车、解锁车
 */

public class LockParkingCarRequest extends RestRequestBase {

    public LockParkingCarRequest(Context context, LockParkingCarCommand command) {
        super(context, command);
        setApi("/parking/lockParkingCar");
        setResponseClazz(StringRestResponse.class);
    }
}
