/*
 * Builds the request that sends a RejectApprovalRequestBySceneCommand to
 * /ui/approval/rejectApprovalRequestByScene, using the shared StringRestResponse as its response
 * type, as the approve and cancel requests also do.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.approval.RejectApprovalRequestBySceneCommand;

public class RejectApprovalRequestBySceneRequest extends RestRequestBase {

    public RejectApprovalRequestBySceneRequest(Context context, RejectApprovalRequestBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/rejectApprovalRequestByScene");
        setResponseClazz(StringRestResponse.class);
    }
}
