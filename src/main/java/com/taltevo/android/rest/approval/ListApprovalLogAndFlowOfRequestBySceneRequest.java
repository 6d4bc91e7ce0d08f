/*
 * Builds the request that sends a ListApprovalLogAndFlowOfRequestBySceneCommand to
 * /ui/approval/listApprovalLogAndFlowOfRequestByScene, with
 * ApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse as its response type.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.approval.ListApprovalLogAndFlowOfRequestBySceneCommand;
import com.taltevo.rest.ui.approval.ApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse;

public class ListApprovalLogAndFlowOfRequestBySceneRequest extends RestRequestBase {
    /**
     * Taken from getSimpleName, so the tag follows the class if it is renamed, unlike a hard-coded
     * string literal.
     */
    private static final String TAG = ListApprovalLogAndFlowOfRequestBySceneRequest.class.getSimpleName();

    public ListApprovalLogAndFlowOfRequestBySceneRequest(Context context, ListApprovalLogAndFlowOfRequestBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/listApprovalLogAndFlowOfRequestByScene");
        setResponseClazz(ApprovalListApprovalLogAndFlowOfRequestBySceneRestResponse.class);
    }
}
