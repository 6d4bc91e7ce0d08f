/*
 * Deletes a flow case: the DeleteFlowCaseCommand goes to the shared request base, which is pointed
 * at the /flow/deleteFlowCase path.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;

public class DeleteFlowCaseRequest extends RestRequestBase {
    private static final String TAG = "DeleteFlowCaseRequest";

    public DeleteFlowCaseRequest(Context context, DeleteFlowCaseCommand command) {
        super(context, command);

        setApi("/flow/deleteFlowCase");
        // Expects only the generic base response type.
        setResponseClazz(RestResponseBase.class);
    }
}
