/*
 * Submits the caller's RequestParkingCardCommand to /parking/requestParkingCard and parses the
 * answer as RequestParkingCardRestResponse. No result handling is added here.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.RequestParkingCardCommand;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

/**
 * 申请月卡
 */
public class RequestParkingCardRequest extends RestRequestBase {

    public RequestParkingCardRequest(Context context, RequestParkingCardCommand command) {
        super(context, command);
        setApi("/parking/requestParkingCard");
        setResponseClazz(RequestParkingCardRestResponse.class);
    }
}
