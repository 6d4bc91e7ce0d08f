/*
 * Configures a call that sends a GetServiceAllianceCommand to /yellowPage/getServiceAlliance and
 * registers GetServiceAllianceRestResponse as its reply type.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceRestResponse;

/**
 * 
 * 获取服务联盟
 */
public class GetServiceAllianceRequest extends RestRequestBase {

    public GetServiceAllianceRequest(Context context, GetServiceAllianceCommand
            request) {
        super(context, request);

        // The path is under /yellowPage, unlike the /user calls for custom requests in this
        // package.
        setApi("/yellowPage/getServiceAlliance");

        setResponseClazz(GetServiceAllianceRestResponse.class);
    }

}
