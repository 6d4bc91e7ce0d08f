/*
 * Builds the call that sends an AddRequestCommand to /user/addCustomRequest through the shared
 * RestRequestBase setup.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddRequestCommand;

/**
 * 
 * 添加我的请求
 */
public class AddCustomRequest extends RestRequestBase {

    public AddCustomRequest(Context context, AddRequestCommand
            request) {
        super(context, request);

        setApi("/user/addCustomRequest");

        // Only the generic RestResponseBase is registered, so callers get no endpoint-specific
        // reply type.
        setResponseClazz(RestResponseBase.class);
    }

}
