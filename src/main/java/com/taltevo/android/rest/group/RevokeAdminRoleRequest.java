/*
 * Wraps a revoke-admin-role command, given with the Android context, as a request to the
 * revoke-admin path; the reply is read as a string response.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RevokeAdminRoleCommand;

public class RevokeAdminRoleRequest extends RestRequestBase {
    
    public RevokeAdminRoleRequest(Context context, RevokeAdminRoleCommand command) {
        super(context, command);

        setApi("/group/revokeAdminRole");
        setResponseClazz(StringRestResponse.class);
    }
}
