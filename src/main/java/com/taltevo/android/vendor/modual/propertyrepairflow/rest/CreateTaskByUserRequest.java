/*
 * Builds the request that creates a repair task from a CreateTaskCommand through the
 * createTaskByUser endpoint.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.CreateTaskByUserRestResponse;
import com.taltevo.rest.pmtask.CreateTaskCommand;

public class CreateTaskByUserRequest extends RestRequestBase {

    public CreateTaskByUserRequest(Context context, CreateTaskCommand command) {
        super(context, command);
        setApi("/pmtask/createTaskByUser");
        // Unlike the assign, close and complete requests, this reply has its own response class.
        setResponseClazz(CreateTaskByUserRestResponse.class);
    }
}
