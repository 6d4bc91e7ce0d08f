/*
 * Sends an AcceptJoinGroupInvitation command to the /group/acceptJoinInvitation endpoint through
 * RestRequestBase, which is told to parse the reply into a StringRestResponse, with no extra
 * handling afterwards.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.AcceptJoinGroupInvitation;

public class AcceptJoinInvitationRequest extends RestRequestBase {
    public AcceptJoinInvitationRequest(Context context, AcceptJoinGroupInvitation command) {
        super(context, command);
        setApi("/group/acceptJoinInvitation");
        setResponseClazz(StringRestResponse.class);
    }
}
