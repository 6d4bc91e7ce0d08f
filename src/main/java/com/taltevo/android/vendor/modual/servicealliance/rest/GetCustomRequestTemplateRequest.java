/*
 * Configures a call that sends a GetCustomRequestTemplateCommand to /user/getCustomRequestTemplate
 * and registers GetCustomRequestTemplateRestResponse as its reply type.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;

/**
 * 
 * 获取用户请求模板
 */
public class GetCustomRequestTemplateRequest extends RestRequestBase {

    public GetCustomRequestTemplateRequest(Context context, GetCustomRequestTemplateCommand
            request) {
        super(context, request);

        // The path sits under /user like the other custom-request calls in this package, not under
        // /yellowPage.
        setApi("/user/getCustomRequestTemplate");

        setResponseClazz(GetCustomRequestTemplateRestResponse.class);
    }

}
