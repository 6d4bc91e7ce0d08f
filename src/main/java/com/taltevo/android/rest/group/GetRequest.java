/*
 * Sends a GetGroupCommand to /group/get with setMethod(0), as GetAdminRoleStatusRequest does, and
 * reads the reply as a GetRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;

public class GetRequest extends RestRequestBase {
    public GetRequest(Context context, GetGroupCommand request) {
        super(context, request);
        setApi("/group/get");
        setMethod(0);
        setResponseClazz(GetRestResponse.class);
    }
}
