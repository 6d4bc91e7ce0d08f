/*
 * Builds the recharge order result query; the command type is GetRechargeResultCommand, while the
 * path /parking/getRechargeOrderResult and the response class GetRechargeOrderResultRestResponse
 * carry the word Order.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetRechargeOrderResultRestResponse;
import com.taltevo.rest.parking.GetRechargeResultCommand;

/**
 * 查询充值订单结果
 */

public class GetRechargeOrderResultRequest extends RestRequestBase {

    public GetRechargeOrderResultRequest(Context context, GetRechargeResultCommand command) {
        super(context, command);
        setApi("/parking/getRechargeOrderResult");
        setResponseClazz(GetRechargeOrderResultRestResponse.class);
    }
}
