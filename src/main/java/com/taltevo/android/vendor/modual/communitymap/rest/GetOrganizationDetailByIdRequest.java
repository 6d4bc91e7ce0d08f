/*
 * Defines the REST request for an organization's detail. It passes the command to RestRequestBase
 * and sets the organization detail API path and the response class that the reply is read as.
 */
package com.taltevo.android.vendor.modual.communitymap.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.GetOrganizationDetailByIdCommand;
import com.taltevo.rest.organization.GetOrganizationDetailByIdRestResponse;

/**
 * 获取机构详情
 */

public class GetOrganizationDetailByIdRequest extends RestRequestBase {

    public GetOrganizationDetailByIdRequest(Context context,
                                            GetOrganizationDetailByIdCommand command) {
        super(context, command);
        setApi("/org/getOrganizationDetailById");
        setResponseClazz(GetOrganizationDetailByIdRestResponse.class);
    }
}
