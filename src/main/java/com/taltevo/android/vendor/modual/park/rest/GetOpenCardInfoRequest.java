/*
 * Builds a request for the /parking/getOpenCardInfo endpoint: the context and
 * GetOpenCardInfoCommand go to RestRequestBase, after which the constructor names
 * GetOpenCardInfoRestResponse as the response class.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.GetOpenCardInfoCommand;
import com.taltevo.rest.parking.GetOpenCardInfoRestResponse;

/**
 * 获取制卡信息
 */

public class GetOpenCardInfoRequest extends RestRequestBase {

    public GetOpenCardInfoRequest(Context context, GetOpenCardInfoCommand command) {
        super(context, command);
        setApi("/parking/getOpenCardInfo");
        setResponseClazz(GetOpenCardInfoRestResponse.class);
    }
}
