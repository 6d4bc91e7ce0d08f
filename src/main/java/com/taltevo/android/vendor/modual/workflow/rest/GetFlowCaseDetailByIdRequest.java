/*
 * Fetches a flow case's detail by id: a GetFlowCaseDetailByIdCommand is passed to the shared
 * request base, which targets /flow/getFlowCaseDetailById and expects a
 * GetFlowCaseDetailByIdRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdCommand;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdRestResponse;

public class GetFlowCaseDetailByIdRequest extends RestRequestBase {
    private static final String TAG = "GetFlowCaseDetailByIdRequest";

    public GetFlowCaseDetailByIdRequest(Context context, GetFlowCaseDetailByIdCommand command) {
        // The typed command is the only payload, and the context goes along to the base.
        super(context, command);

        setApi("/flow/getFlowCaseDetailById");
        setResponseClazz(GetFlowCaseDetailByIdRestResponse.class);
    }
}
