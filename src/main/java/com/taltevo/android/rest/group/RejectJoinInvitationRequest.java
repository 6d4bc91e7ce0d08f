/*
 * Sends a RejectJoinGroupInvitation command to /group/rejectJoinInvitation and reads the reply as
 * a StringRestResponse, giving the caller a plain string result rather than a DTO.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RejectJoinGroupInvitation;

public class RejectJoinInvitationRequest extends RestRequestBase {
    
    public RejectJoinInvitationRequest(Context context, RejectJoinGroupInvitation command) {
        super(context, command);

        setApi("/group/rejectJoinInvitation");

        setResponseClazz(StringRestResponse.class);
    }

}
