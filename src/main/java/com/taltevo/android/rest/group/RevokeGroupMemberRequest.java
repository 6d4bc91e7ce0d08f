/*
 * Wraps a revoke-member command as a request to the revokeMember path, the same path and command
 * type that RevokeMemberRequest uses, and reads the reply as a string response.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RevokeGroupMemberCommand;

public class RevokeGroupMemberRequest extends RestRequestBase {
    
    public RevokeGroupMemberRequest(Context context, RevokeGroupMemberCommand command) {
        super(context, command);

        setApi("/group/revokeMember");
        setResponseClazz(StringRestResponse.class);
    }
}
