/*
 * Posts an evaluation: a FlowPostEvaluateCommand goes through the shared request base to
 * /flow/postEvaluate, expecting a PostEvaluateRestResponse.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowPostEvaluateCommand;
import com.taltevo.rest.flow.PostEvaluateRestResponse;

public class PostEvaluateRequest extends RestRequestBase {
    private static final String TAG = "PostEvaluateRequest";

    /**
     * Only a FlowPostEvaluateCommand compiles as the payload here.
     */
    public PostEvaluateRequest(Context context, FlowPostEvaluateCommand command) {
        super(context, command);

        setApi("/flow/postEvaluate");
        setResponseClazz(PostEvaluateRestResponse.class);
    }
}
