/*
 * Sends a RejectJoinGroupRequestCommand to /group/rejectJoinRequest and reads the reply as a
 * StringRestResponse, so the result is a plain string rather than a DTO.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.RejectJoinGroupRequestCommand;

public class RejectJoinRequest extends RestRequestBase {
    public RejectJoinRequest(Context context, RejectJoinGroupRequestCommand command) {
        super(context, command);

        setApi("/group/rejectJoinRequest");

        setResponseClazz(StringRestResponse.class);
    }
}
