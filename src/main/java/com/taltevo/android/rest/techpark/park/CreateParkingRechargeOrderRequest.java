/*
 * Points the base request at /parking/createParkingRechargeOrderV2 with the caller's recharge
 * command and parses the reply as CreateParkingRechargeOrderV2RestResponse, which holds the order
 * the user then pays. Nothing is cached here.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.CreateParkingRechargeOrderV2RestResponse;

/**
 * 创建月卡充值订单，返回待支付的预订单
 */
public class CreateParkingRechargeOrderRequest extends RestRequestBase {

    public CreateParkingRechargeOrderRequest(Context context, CreateParkingRechargeOrderCommand command) {
        super(context, command);
        setApi("/parking/createParkingRechargeOrderV2");
        setResponseClazz(CreateParkingRechargeOrderV2RestResponse.class);
    }
}
