/*
 * Builds a REST request that posts a filled approval form, carried in a PostApprovalFormCommand,
 * and reads the reply as PostApprovalFormRestResponse.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.PostApprovalFormCommand;
import com.taltevo.rest.general_approval.PostApprovalFormRestResponse;

public class PostApprovalFormRequest extends RestRequestBase {
    public PostApprovalFormRequest(Context context, PostApprovalFormCommand cmd) {
        super(context, cmd);
        // This path is under general_approval, unlike the general form submission, which posts
        // under general_form.
        setApi("/general_approval/postApprovalForm");
        setResponseClazz(PostApprovalFormRestResponse.class);
    }
}
