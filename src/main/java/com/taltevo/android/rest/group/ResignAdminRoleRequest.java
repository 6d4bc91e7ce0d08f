/*
 * Wraps a resign-admin-role command, given with the Android context, as a request to the resign
 * path; the reply is read as a string response.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.ResignAdminRoleCommand;

public class ResignAdminRoleRequest extends RestRequestBase {
    
    public ResignAdminRoleRequest(Context context, ResignAdminRoleCommand command) {
        super(context, command);

        setApi("/group/resignAdminRole");
        setResponseClazz(StringRestResponse.class);
    }
}
