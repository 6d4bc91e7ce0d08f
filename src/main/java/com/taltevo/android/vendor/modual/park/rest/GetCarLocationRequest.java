/*
 * Builds the car location query: the constructor passes the context and GetCarLocationCommand to
 * RestRequestBase, then sets the /parking/getCarLocation path and GetCarLocationRestResponse as
 * the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetCarLocationCommand;
import com.taltevo.rest.parking.GetCarLocationRestResponse;

/**
 * 获取车辆位置信息
 */

public class GetCarLocationRequest extends RestRequestBase {

    public GetCarLocationRequest(Context context, GetCarLocationCommand command) {
        super(context, command);
        setApi("/parking/getCarLocation");
        setResponseClazz(GetCarLocationRestResponse.class);
    }
}
