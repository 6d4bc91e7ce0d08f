/*
 * Sends an ApproveJoinGroupRequestCommand to /group/approveJoinRequest through RestRequestBase,
 * which parses the reply as a StringRestResponse; this subclass adds no behavior beyond that
 * configuration.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.ApproveJoinGroupRequestCommand;

public class ApproveJoinRequest extends RestRequestBase {
    public ApproveJoinRequest(Context context, ApproveJoinGroupRequestCommand command) {
        super(context, command);
        setApi("/group/approveJoinRequest");
        setResponseClazz(StringRestResponse.class);
    }
}
