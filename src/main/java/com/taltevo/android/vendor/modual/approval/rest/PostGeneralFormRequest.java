/*
 * Builds a REST request that posts a general form, carried in a PostGeneralFormCommand, and reads
 * the reply as PostGeneralFormRestResponse.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.PostGeneralFormCommand;
import com.taltevo.rest.general_form.PostGeneralFormRestResponse;

public class PostGeneralFormRequest extends RestRequestBase {
    public PostGeneralFormRequest(Context context, PostGeneralFormCommand cmd) {
        super(context, cmd);
        // The command class is from the general_approval package, but the path and the response
        // type are from general_form.
        setApi("/general_form/postGeneralForm");
        setResponseClazz(PostGeneralFormRestResponse.class);
    }
}
