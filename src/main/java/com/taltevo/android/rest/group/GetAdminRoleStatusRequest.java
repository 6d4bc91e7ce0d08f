/*
 * Sends a GetAdminRoleStatusCommand to /group/getAdminRoleStatus and expects a LongRestResponse.
 * Like GetRequest, and unlike the other requests here, it also calls setMethod(0) before setting
 * the path.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.group.GetAdminRoleStatusCommand;

public class GetAdminRoleStatusRequest extends RestRequestBase {
    public GetAdminRoleStatusRequest(Context context, GetAdminRoleStatusCommand command) {
        super(context, command);
        setMethod(0);
        setApi("/group/getAdminRoleStatus");
        setResponseClazz(LongRestResponse.class);
    }
}
