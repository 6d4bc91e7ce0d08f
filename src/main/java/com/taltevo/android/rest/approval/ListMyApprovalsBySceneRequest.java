/*
 * Builds the request for /ui/approval/listMyApprovalsByScene with
 * ApprovalListMyApprovalsBySceneRestResponse as its response type; the command is typed as Object,
 * so any command type is accepted here.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.approval.ApprovalListMyApprovalsBySceneRestResponse;

public class ListMyApprovalsBySceneRequest extends RestRequestBase {
    private static final String  TAG = "ListMyApprovalsBySceneRequest";

    public ListMyApprovalsBySceneRequest(Context context, Object cmd) {
        super(context, cmd);
        setApi("/ui/approval/listMyApprovalsByScene");
        setResponseClazz(ApprovalListMyApprovalsBySceneRestResponse.class);
    }
}
