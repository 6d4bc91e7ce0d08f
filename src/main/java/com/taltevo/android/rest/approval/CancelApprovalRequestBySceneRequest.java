/*
 * Builds the request that sends a CancelApprovalRequestBySceneCommand to
 * /ui/approval/cancelApprovalRequestByScene, using the shared StringRestResponse as its response
 * type, as the approve and reject requests also do.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.approval.CancelApprovalRequestBySceneCommand;

public class CancelApprovalRequestBySceneRequest extends RestRequestBase {

    public CancelApprovalRequestBySceneRequest(Context context, CancelApprovalRequestBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/cancelApprovalRequestByScene");
        setResponseClazz(StringRestResponse.class);
    }
}
