/*
 * Builds the request that sends a ListApprovalCategoryBySceneCommand to
 * /ui/approval/listApprovalCategoryByScene, with ApprovalListApprovalCategoryBySceneRestResponse
 * from the ui.approval package as the response type handed to the base request.
 */
package com.taltevo.android.rest.approval;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.approval.ListApprovalCategoryBySceneCommand;
import com.taltevo.rest.ui.approval.ApprovalListApprovalCategoryBySceneRestResponse;

public class ListApprovalCategoryBySceneRequest extends RestRequestBase {

    public ListApprovalCategoryBySceneRequest(Context context, ListApprovalCategoryBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/approval/listApprovalCategoryByScene");
        setResponseClazz(ApprovalListApprovalCategoryBySceneRestResponse.class);
    }
}
