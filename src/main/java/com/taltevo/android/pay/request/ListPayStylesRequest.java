package com.taltevo.android.pay.request;

import android.content.Context;

import com.android.volley.Request;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pay.controller.ListPayStylesRestResponse;

/**
 * The pay styles the first cashier offers, from the pay server (build_configs zl_pay_style).
 */
public class ListPayStylesRequest extends RestRequestBase {

    public ListPayStylesRequest(Context context) {
        super(context);
        setOriginApi(BuildConfigs.getInstance(context).zlPayStyle);
        setResponseClazz(ListPayStylesRestResponse.class);
        setMethod(Request.Method.GET);
    }
}
