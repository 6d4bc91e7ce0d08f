/*
 * Only configures the base request: the GetParkingTempFeeCommand, the /parking/getParkingTempFee
 * path and GetParkingTempFeeRestResponse as the reply type, so the fee reaches the caller
 * uncached.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;

/**
 * 查询临时车的停车费用
 */
public class GetParkingTempFeeRequest extends RestRequestBase {

    public GetParkingTempFeeRequest(Context context, GetParkingTempFeeCommand command) {
        super(context, command);
        setApi("/parking/getParkingTempFee");
        setResponseClazz(GetParkingTempFeeRestResponse.class);
    }
}
