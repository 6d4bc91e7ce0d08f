/*
 * Builds the request that updates a repair task by sending an UpdateTaskCommand to the
 * updateTaskByOrg endpoint.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.pmtask.UpdateTaskCommand;

public class UpdateTaskRequest extends RestRequestBase {
    public UpdateTaskRequest(Context context, UpdateTaskCommand command) {
        super(context, command);
        setApi("/pmtask/updateTaskByOrg");
        // The reply is read as a StringRestResponse rather than a task-specific type.
        setResponseClazz(StringRestResponse.class);
    }

}
