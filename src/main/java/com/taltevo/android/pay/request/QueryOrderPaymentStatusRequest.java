/*
 * Builds the Volley REST request that sends a QueryOrderPaymentStatusCommand to the URL the caller
 * passes in. It uses GET and parses the reply into a QueryOrderPaymentStatusRestResponse, in the
 * same way as PayOrderRequest.
 */
package com.taltevo.android.pay.request;

import android.content.Context;
import com.android.volley.Request.Method;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommand;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;

public class QueryOrderPaymentStatusRequest extends RestRequestBase {

    public QueryOrderPaymentStatusRequest(Context context, String url, QueryOrderPaymentStatusCommand request) {
        super(context, request);
        setOriginApi(url);
        setResponseClazz(QueryOrderPaymentStatusRestResponse.class);
        setMethod(Method.GET);
    }
}
