/*
 * Builds a REST request that sends a GetTemplateByApprovalIdCommand to the approval template
 * lookup path and declares GetTemplateByApprovalIdRestResponse as the type the reply is read into.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdCommand;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdRestResponse;

public class GetTemplateByApprovalIdRequest extends RestRequestBase {
    public GetTemplateByApprovalIdRequest(Context context, GetTemplateByApprovalIdCommand cmd) {
        super(context, cmd);
        // This path sits under general_approval, while the source-id template lookup in this
        // package uses general_form.
        setApi("/general_approval/getTemplateByApprovalId");
        setResponseClazz(GetTemplateByApprovalIdRestResponse.class);
    }
}
