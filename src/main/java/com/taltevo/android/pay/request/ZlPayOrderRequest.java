package com.taltevo.android.pay.request;

import android.content.Context;

import com.taltevo.android.pay.zuolin.JsZlPayCmd;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;

/**
 * Pays a page's order (first cashier) with the chosen payment type at the pay server (build_configs zl_pay); the
 * answer carries the provider's pay info.
 */
public class ZlPayOrderRequest extends RestRequestBase {

    public ZlPayOrderRequest(Context context, JsZlPayCmd cmd) {
        super(context, cmd);
        setOriginApi(StaticUtils.getPayServerBase() + "/payOrder");
        setResponseClazz(PayOrderRestResponse.class);
    }
}
