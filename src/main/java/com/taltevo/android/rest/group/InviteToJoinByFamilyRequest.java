/*
 * Sends an InviteToJoinGroupByFamilyCommand to /group/inviteToJoinByFamily and parses the reply as
 * an InviteToJoinRestResponse, the same reply class that InviteToJoinRequest uses for its
 * endpoint.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.InviteToJoinGroupByFamilyCommand;
import com.taltevo.rest.group.InviteToJoinRestResponse;

public class InviteToJoinByFamilyRequest extends RestRequestBase {
    public InviteToJoinByFamilyRequest(Context context, InviteToJoinGroupByFamilyCommand command) {
        super(context, command);
        setApi("/group/inviteToJoinByFamily");
        setResponseClazz(InviteToJoinRestResponse.class);
    }
}
