/*
 * Builds a request for /parking/getParkingRequestCardConfig from a
 * GetParkingRequestCardConfigCommand, with GetParkingRequestCardConfigRestResponse as the response
 * class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;

/**
 * 获取申请类型和配置信息
 */

public class GetParkingRequestCardConfigRequest extends RestRequestBase {

    public GetParkingRequestCardConfigRequest(Context context, GetParkingRequestCardConfigCommand command) {
        // Java runs the base constructor first, so the path and response class are set only after
        // RestRequestBase has taken the command.
        super(context, command);
        setApi("/parking/getParkingRequestCardConfig");
        setResponseClazz(GetParkingRequestCardConfigRestResponse.class);
    }
}
