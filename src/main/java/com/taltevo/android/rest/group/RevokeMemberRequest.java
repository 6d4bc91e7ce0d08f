/*
 * Wraps a revoke-member command as a request to the revokeMember path with a string response;
 * RevokeGroupMemberRequest builds the same call with the same command type.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RevokeGroupMemberCommand;

public class RevokeMemberRequest extends RestRequestBase {
    
    public RevokeMemberRequest(Context context, RevokeGroupMemberCommand command) {
        super(context, command);

        setApi("/group/revokeMember");
        setResponseClazz(StringRestResponse.class);
    }
}
