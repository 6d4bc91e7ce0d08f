/*
 * Builds a REST request that sends a ListActiveGeneralApprovalCommand to the path listing active
 * general approvals and reads the reply as ListActiveGeneralApprovalRestResponse.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalCommand;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalRestResponse;

public class ListActiveGeneralApprovalRequest extends RestRequestBase {
    public ListActiveGeneralApprovalRequest(Context context, ListActiveGeneralApprovalCommand cmd) {
        super(context, cmd);
        // The command is handed to the base constructor before the path and response class are
        // set.
        setApi("/general_approval/listActiveGeneralApproval");
        setResponseClazz(ListActiveGeneralApprovalRestResponse.class);
    }
}
