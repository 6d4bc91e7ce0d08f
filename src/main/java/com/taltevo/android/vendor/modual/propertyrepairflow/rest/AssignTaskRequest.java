/*
 * Builds the request that assigns a property repair task by pairing an AssignTaskCommand with the
 * pmtask assign endpoint.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.AssignTaskCommand;

public class AssignTaskRequest extends RestRequestBase {

    public AssignTaskRequest(Context context, AssignTaskCommand command) {
        super(context, command);
        setApi("/pmtask/assignTask");
        // Uses the generic base response type, not a task-specific one.
        setResponseClazz(RestResponseBase.class);
    }
}
