/*
 * Builds the request that sends a ListApprovalRequestBySceneCommand to
 * /ui/approval/listApprovalRequestByScene, with ApprovalListApprovalRequestBySceneRestResponse
 * from the ui.approval package as the response type handed to the base request.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.approval.ListApprovalRequestBySceneCommand;
import com.taltevo.rest.ui.approval.ApprovalListApprovalRequestBySceneRestResponse;

public class ListApprovalRequestBySceneRequest extends RestRequestBase {

    public ListApprovalRequestBySceneRequest(Context context, ListApprovalRequestBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/listApprovalRequestByScene");
        setResponseClazz(ApprovalListApprovalRequestBySceneRestResponse.class);
    }
}
