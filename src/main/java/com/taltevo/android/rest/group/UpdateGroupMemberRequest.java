/*
 * Wraps a group-member update command as a request to the updateGroupMember path, with replies
 * parsed into the dedicated member-update response type rather than a string.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.UpdateGroupMemberCommand;
import com.taltevo.rest.group.UpdateGroupMemberRestResponse;

public class UpdateGroupMemberRequest extends RestRequestBase {
    
    public UpdateGroupMemberRequest(Context context, UpdateGroupMemberCommand command) {
        super(context, command);

        setApi("/group/updateGroupMember");
        setResponseClazz(UpdateGroupMemberRestResponse.class);
    }
}
