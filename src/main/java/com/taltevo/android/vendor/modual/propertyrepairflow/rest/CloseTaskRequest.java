/*
 * Builds the request that closes a repair task by pairing a CloseTaskCommand with the pmtask close
 * endpoint.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CloseTaskCommand;

public class CloseTaskRequest extends RestRequestBase {

    public CloseTaskRequest(Context context, CloseTaskCommand command) {
        super(context, command);
        setApi("/pmtask/closeTask");
        // Only the generic base response type is expected back.
        setResponseClazz(RestResponseBase.class);
    }
}
