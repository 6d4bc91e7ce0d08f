/*
 * Sends a GetServiceAllianceEnterpriseDetailCommand to
 * /yellowPage/getServiceAllianceEnterpriseDetail and registers
 * GetServiceAllianceEnterpriseDetailRestResponse as the reply type.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseDetailCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseDetailRestResponse;

/**
 * 
 * 获取服务联盟具体企业
 */
public class GetServiceAllianceEnterpriseDetailRequest extends RestRequestBase {

    public GetServiceAllianceEnterpriseDetailRequest(Context context, GetServiceAllianceEnterpriseDetailCommand
            request) {
        // Unlike the enterprise list request, nothing from the command is kept here; the class
        // adds no fields or result handling.
        super(context, request);

        setApi("/yellowPage/getServiceAllianceEnterpriseDetail");

        setResponseClazz(GetServiceAllianceEnterpriseDetailRestResponse.class);
    }

}
