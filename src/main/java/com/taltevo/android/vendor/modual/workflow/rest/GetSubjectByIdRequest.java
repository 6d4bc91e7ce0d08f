/*
 * Fetches a subject by id, routed through the shared request base to /flow/getSubjectById.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetSubjectByIdRestResponse;

public class GetSubjectByIdRequest extends RestRequestBase {
    private static final String TAG = "GetSubjectByIdRequest";

    /**
     * Any Object is accepted as the command, with no compile-time type check.
     */
    public GetSubjectByIdRequest(Context context, Object command) {
        super(context, command);

        setApi("/flow/getSubjectById");
        setResponseClazz(GetSubjectByIdRestResponse.class);
    }
}
