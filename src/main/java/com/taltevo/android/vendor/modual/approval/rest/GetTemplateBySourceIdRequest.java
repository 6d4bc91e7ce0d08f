/*
 * Builds a REST request that sends a GetTemplateBySourceIdCommand to the form template lookup path
 * and reads the reply as GetTemplateBySourceIdRestResponse.
 */
package com.taltevo.android.vendor.modual.approval.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.general_approval.GetTemplateBySourceIdCommand;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;

public class GetTemplateBySourceIdRequest extends RestRequestBase {
    public GetTemplateBySourceIdRequest(Context context, GetTemplateBySourceIdCommand cmd) {
        // The command type comes from the general_approval package, but the path and the response
        // type both belong to general_form.
        super(context, cmd);
        setApi("/general_form/getTemplateBySourceId");
        setResponseClazz(GetTemplateBySourceIdRestResponse.class);
    }
}
