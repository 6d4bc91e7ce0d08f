/*
 * Sends an InviteToBeAdminCommand to /group/inviteToBeAdmin through the RestRequestBase pipeline
 * and names StringRestResponse as the type the reply is parsed into.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.InviteToBeAdminCommand;

public class InviteToBeAdminRequest extends RestRequestBase {
    public InviteToBeAdminRequest(Context context, InviteToBeAdminCommand command) {
        super(context, command);
        setApi("/group/inviteToBeAdmin");
        setResponseClazz(StringRestResponse.class);
    }
}
