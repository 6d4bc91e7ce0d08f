/*
 * Sends the temporary-parking order command to /parking/createParkingTempOrderV2 and parses the
 * reply as CreateParkingTempOrderV2RestResponse, which holds the order to pay. No state is kept or
 * cached.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.CreateParkingTempOrderCommand;
import com.taltevo.rest.parking.CreateParkingTempOrderV2RestResponse;

/**
 * 创建临时车缴费订单，返回待支付的预订单
 */
public class CreateParkingTempOrderRequest extends RestRequestBase {

    public CreateParkingTempOrderRequest(Context context, CreateParkingTempOrderCommand command) {
        super(context, command);
        setApi("/parking/createParkingTempOrderV2");
        setResponseClazz(CreateParkingTempOrderV2RestResponse.class);
    }
}
