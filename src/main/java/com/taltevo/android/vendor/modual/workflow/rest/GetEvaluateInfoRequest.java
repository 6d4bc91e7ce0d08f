/*
 * Fetches evaluation info for a flow, sent via the shared request base to /flow/getEvaluateInfo.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetEvaluateInfoRestResponse;

public class GetEvaluateInfoRequest extends RestRequestBase {
    private static final String TAG = "GetEvaluateInfoRequest";

    /**
     * Takes the command as a plain Object, so any payload type compiles here.
     */
    public GetEvaluateInfoRequest(Context context, Object command) {
        super(context, command);

        setApi("/flow/getEvaluateInfo");
        setResponseClazz(GetEvaluateInfoRestResponse.class);
    }
}
