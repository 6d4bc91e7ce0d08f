/*
 * Sends an ApproveAdminRoleCommand to /group/approveAdminRole through the RestRequestBase pipeline
 * and names StringRestResponse as the class the reply is read into.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.ApproveAdminRoleCommand;

public class ApproveAdminRoleRequest extends RestRequestBase {
    public ApproveAdminRoleRequest(Context context, ApproveAdminRoleCommand command) {
        super(context, command);
        setApi("/group/approveAdminRole");
        setResponseClazz(StringRestResponse.class);
    }
}
