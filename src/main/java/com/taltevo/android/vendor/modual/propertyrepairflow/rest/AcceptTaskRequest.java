package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.AcceptTaskCommand;

/**
 * Sends the AcceptTaskCommand to /pmtask/acceptTask. The reply carries no typed result.
 */
public class AcceptTaskRequest extends RestRequestBase {
    public AcceptTaskRequest(Context context, AcceptTaskCommand command) {
        super(context, command);
        setApi("/pmtask/acceptTask");
        setResponseClazz(RestResponseBase.class);
    }
}
