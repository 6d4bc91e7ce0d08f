/*
 * Builds the request that creates a bill order: the caller's CreatePmBillOrderCommand goes to the
 * base constructor, paired with the "/pm/createPmBillOrder" path and CreatePmBillOrderRestResponse
 * as the reply type.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.CreatePmBillOrderCommand;
import com.taltevo.rest.organization.pm.CreatePmBillOrderRestResponse;

/**
 * 创建缴费订单
 */
public class CreatePmBillOrderRequest extends RestRequestBase {


    public CreatePmBillOrderRequest(Context context, CreatePmBillOrderCommand cmd) {
        super(context, cmd);

        setApi("/pm/createPmBillOrder");
        setResponseClazz(CreatePmBillOrderRestResponse.class);
    }
}
