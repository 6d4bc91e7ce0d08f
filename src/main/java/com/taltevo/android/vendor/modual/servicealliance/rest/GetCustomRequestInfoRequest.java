/*
 * Wraps a GetRequestInfoCommand as a call to /user/getCustomRequestInfo, with the reply typed as
 * GetCustomRequestInfoRestResponse.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetCustomRequestInfoRestResponse;
import com.taltevo.rest.user.GetRequestInfoCommand;

/**
 * 
 * 获取个人请求信息
 */
public class GetCustomRequestInfoRequest extends RestRequestBase {

    public GetCustomRequestInfoRequest(Context context, GetRequestInfoCommand
            request) {
        // Context and command go to the base constructor first, as Java requires, before the path
        // and reply type are set.
        super(context, request);

        setApi("/user/getCustomRequestInfo");

        setResponseClazz(GetCustomRequestInfoRestResponse.class);
    }

}
