/*
 * Sends an InviteToJoinGroupCommand to /group/inviteToJoin through RestRequestBase and reads the
 * reply as an InviteToJoinRestResponse, which it shares with InviteToJoinByFamilyRequest.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.group.InviteToJoinRestResponse;

public class InviteToJoinRequest extends RestRequestBase {
    public InviteToJoinRequest(Context context, InviteToJoinGroupCommand command) {
        super(context, command);
        setApi("/group/inviteToJoin");
        setResponseClazz(InviteToJoinRestResponse.class);
    }
}
