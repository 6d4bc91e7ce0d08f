/*
 * Builds the request that sends an ApproveApprovalRequesBySceneCommand to
 * /ui/approval/approveApprovalRequestByScene, using the shared StringRestResponse as its response
 * type, as the cancel and reject requests also do.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.approval.ApproveApprovalRequesBySceneCommand;

public class ApproveApprovalRequestBySceneRequest extends RestRequestBase {

    public ApproveApprovalRequestBySceneRequest(Context context, ApproveApprovalRequesBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/approveApprovalRequestByScene");
        setResponseClazz(StringRestResponse.class);
    }
}
