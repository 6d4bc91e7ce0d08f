/*
 * Sends a revoke-member-list command to the list revoke path; unlike the other requests here it
 * sets no response class, so the base class's setting stays unchanged.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.RevokeGroupMemberListCommand;

public class RevokeMemberListRequest extends RestRequestBase {

    public RevokeMemberListRequest(Context context, RevokeGroupMemberListCommand command) {
        super(context, command);

        setApi("/group/revokeMemberList");
    }
}
