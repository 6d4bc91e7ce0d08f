/*
 * Sends a RejectAdminRoleCommand to /group/rejectAdminRole and reads the reply as a
 * StringRestResponse, so the result is a plain string rather than a DTO.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RejectAdminRoleCommand;

public class RejectAdminRoleRequest extends RestRequestBase {
    public RejectAdminRoleRequest(Context context, RejectAdminRoleCommand command) {
        super(context, command);

        setApi("/group/rejectAdminRole");

        setResponseClazz(StringRestResponse.class);
    }
}
