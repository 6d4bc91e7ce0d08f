/*
 * Sends the caller's ListParkingRechargeRatesCommand to /parking/listParkingRechargeRates and
 * parses the rates as ListParkingRechargeRatesRestResponse. No result handling is added over the
 * base request.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;

/**
 * 获取月卡充值的费率列表
 */
public class ListParkingRechargeRatesRequest extends RestRequestBase {

    public ListParkingRechargeRatesRequest(Context context, ListParkingRechargeRatesCommand command) {
        super(context, command);
        setApi("/parking/listParkingRechargeRates");
        setResponseClazz(ListParkingRechargeRatesRestResponse.class);
    }
}
