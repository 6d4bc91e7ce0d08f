/*
 * Builds the request that deletes a saved task history address by sending a
 * DeleteTaskHistoryAddressCommand.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.pmtask.DeleteTaskHistoryAddressCommand;

public class DeleteTaskHistoryAddressRequest extends RestRequestBase {
    public DeleteTaskHistoryAddressRequest(Context context, DeleteTaskHistoryAddressCommand command) {
        super(context, command);
        setApi("/pmtask/deleteTaskHistoryAddress");
        // The reply is typed as the shared StringRestResponse, the same type UpdateTaskRequest
        // uses.
        setResponseClazz(StringRestResponse.class);
    }
}
