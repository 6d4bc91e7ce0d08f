/*
 * Builds the plate number list query: the context and GetParkingCarNumsCommand go to
 * RestRequestBase, then the constructor sets the /parking/getParkingCarNums path and
 * GetParkingCarNumsRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;

/**
 * 获取车牌号列表
 */

public class GetParkingCarNumsRequest extends RestRequestBase {

    public GetParkingCarNumsRequest(Context context, GetParkingCarNumsCommand command) {
        super(context, command);
        setApi("/parking/getParkingCarNums");
        setResponseClazz(GetParkingCarNumsRestResponse.class);
    }
}
