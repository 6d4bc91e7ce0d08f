/*
 * Sends a LeaveGroupCommand to /group/leave and parses a StringRestResponse; it hits the same
 * endpoint as LeaveRequest but does no cache cleanup.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.LeaveGroupCommand;

public class LeaveGroupRequest extends RestRequestBase {
    public LeaveGroupRequest(Context context, LeaveGroupCommand command) {
        super(context, command);
        setApi("/group/leave");
        setResponseClazz(StringRestResponse.class);
    }
}
