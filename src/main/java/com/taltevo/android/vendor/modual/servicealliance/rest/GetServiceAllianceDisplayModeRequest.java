/*
 * Sets up a call to /yellowPage/getServiceAllianceDisplayMode that takes a
 * GetServiceAllianceDisplayModeCommand and registers GetServiceAllianceDisplayModeRestResponse for
 * its reply.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeRestResponse;

/**
 * 
 * 获取服务联盟展示模式
 */
public class GetServiceAllianceDisplayModeRequest extends RestRequestBase {

    public GetServiceAllianceDisplayModeRequest(Context context, GetServiceAllianceDisplayModeCommand
            request) {
        super(context, request);

        setApi("/yellowPage/getServiceAllianceDisplayMode");

        // The enterprise list request in this package casts getRestResponse() to the class it
        // registers, and the same pattern applies to this type.
        setResponseClazz(GetServiceAllianceDisplayModeRestResponse.class);
    }

}
