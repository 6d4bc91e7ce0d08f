/*
 * Sends /parking/listParkingRechargeOrders with the given command, whose owner type and id choose
 * the orders, and parses the reply as ListParkingRechargeOrdersRestResponse; VendorOrderActivity
 * casts the response to that type.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;

/**
 * 获取用户的停车缴费订单列表
 */
public class ListParkingRechargeOrdersRequest extends RestRequestBase {

    public ListParkingRechargeOrdersRequest(Context context, ListParkingRechargeOrdersCommand command) {
        super(context, command);
        setApi("/parking/listParkingRechargeOrders");
        setResponseClazz(ListParkingRechargeOrdersRestResponse.class);
    }
}
