/*
 * Builds the request that fetches one repair task's details from a GetTaskDetailCommand.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.GetTaskDetailCommand;
import com.taltevo.rest.pmtask.GetTaskDetailRestResponse;

public class GetTaskDetailRequest extends RestRequestBase {
    public GetTaskDetailRequest(Context context, GetTaskDetailCommand command) {
        super(context, command);
        setApi("/pmtask/getTaskDetail");
        // Sets GetTaskDetailRestResponse as the expected reply type for the detail data.
        setResponseClazz(GetTaskDetailRestResponse.class);
    }

}
