/*
 * Builds the Volley REST request that sends a PayOrderCommand to the URL the caller passes in. It
 * uses GET and parses the reply into a PayOrderRestResponse.
 */
package com.taltevo.android.pay.request;

import android.content.Context;
import com.android.volley.Request.Method;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.PayOrderCommand;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;

public class PayOrderRequest extends RestRequestBase {

    public PayOrderRequest(Context context, String url, PayOrderCommand request) {
        super(context, request);
        setOriginApi(url);
        setResponseClazz(PayOrderRestResponse.class);
        setMethod(Method.GET);
    }
}
