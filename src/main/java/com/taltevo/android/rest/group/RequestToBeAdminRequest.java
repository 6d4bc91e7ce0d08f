/*
 * Sends a RequestAdminRoleCommand to /group/requestToBeAdmin and reads the reply as a
 * StringRestResponse, so the result is a plain string rather than a DTO.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RequestAdminRoleCommand;

public class RequestToBeAdminRequest extends RestRequestBase {
    public RequestToBeAdminRequest(Context context, RequestAdminRoleCommand command) {
        super(context, command);

        setApi("/group/requestToBeAdmin");

        setResponseClazz(StringRestResponse.class);
    }
}
