/*
 * Posts a flow subject, sending a FlowPostSubjectCommand via the shared request base to
 * /flow/postSubject.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowPostSubjectCommand;
import com.taltevo.rest.flow.PostSubjectRestResponse;

public class PostSubjectRequest extends RestRequestBase {

    private static final String TAG = "PostSubjectRequest";

    /**
     * The typed parameter limits the payload to FlowPostSubjectCommand.
     */
    public PostSubjectRequest(Context context, FlowPostSubjectCommand command) {
        super(context, command);

        setApi("/flow/postSubject");
        setResponseClazz(PostSubjectRestResponse.class);
    }
}
