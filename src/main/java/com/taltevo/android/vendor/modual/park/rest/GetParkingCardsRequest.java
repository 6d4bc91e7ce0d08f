/*
 * Builds the parking card list query by passing the context and GetParkingCardsCommand to
 * RestRequestBase, then setting the /parking/getParkingCards path and GetParkingCardsRestResponse
 * as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;

/**
 * 获取停车卡列表
 */

public class GetParkingCardsRequest extends RestRequestBase {

    public GetParkingCardsRequest(Context context, GetParkingCardsCommand command) {
        super(context, command);
        setApi("/parking/getParkingCards");
        setResponseClazz(GetParkingCardsRestResponse.class);
    }
}
