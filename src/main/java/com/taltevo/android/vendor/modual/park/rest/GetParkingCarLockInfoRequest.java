/*
 * Wraps a GetParkingCarLockInfoCommand as a request to /parking/getParkingCarLockInfo; the
 * constructor passes it with the context to RestRequestBase and names
 * GetParkingCarLockInfoRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;

/**
 * 获取泊车系统锁车信息
 */

public class GetParkingCarLockInfoRequest extends RestRequestBase {

    public GetParkingCarLockInfoRequest(Context context, GetParkingCarLockInfoCommand command) {
        super(context, command);
        setApi("/parking/getParkingCarLockInfo");
        setResponseClazz(GetParkingCarLockInfoRestResponse.class);
    }
}
