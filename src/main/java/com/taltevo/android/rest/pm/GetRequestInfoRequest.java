/*
 * Builds the request for "/pm/getRequestInfo": the GetRequestInfoCommand is handed to the base
 * constructor and GetRequestInfoRestResponse is registered as the class for the reply.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.GetRequestInfoCommand;
import com.taltevo.rest.organization.pm.GetRequestInfoRestResponse;

/**
 * 获取请求信息
 */
public class GetRequestInfoRequest extends RestRequestBase {

    public GetRequestInfoRequest(Context context, GetRequestInfoCommand request) {
        super(context, request);

        setApi("/pm/getRequestInfo");
        setResponseClazz(GetRequestInfoRestResponse.class);
    }
}
