/*
 * Builds the request that sends a CreateApprovalRequestBySceneCommand to
 * /ui/approval/createApprovalRequestByScene; unlike approve, cancel and reject, it names a
 * dedicated response class, ApprovalCreateApprovalRequestBySceneRestResponse, from the ui.approval
 * package.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.approval.CreateApprovalRequestBySceneCommand;
import com.taltevo.rest.ui.approval.ApprovalCreateApprovalRequestBySceneRestResponse;

public class CreateApprovalRequestBySceneRequest extends RestRequestBase {

    public CreateApprovalRequestBySceneRequest(Context context, CreateApprovalRequestBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/createApprovalRequestByScene");
        setResponseClazz(ApprovalCreateApprovalRequestBySceneRestResponse.class);
    }
}
