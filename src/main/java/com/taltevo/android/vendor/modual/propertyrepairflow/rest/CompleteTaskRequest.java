/*
 * Builds the request that marks a repair task complete from a CompleteTaskCommand.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CompleteTaskCommand;

public class CompleteTaskRequest extends RestRequestBase {
    public CompleteTaskRequest(Context context, CompleteTaskCommand command) {
        super(context, command);
        setApi("/pmtask/completeTask");
        // The reply is read only as the generic base response type, with no task-specific fields.
        setResponseClazz(RestResponseBase.class);
    }

}
