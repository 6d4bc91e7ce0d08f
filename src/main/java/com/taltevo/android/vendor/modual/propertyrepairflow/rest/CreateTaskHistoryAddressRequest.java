/*
 * Builds the request that saves a history address for repair tasks. The command goes to the base
 * class before the endpoint and response type are set.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.pmtask.CreateTaskHistoryAddressCommand;
import com.taltevo.rest.pmtask.CreateTaskHistoryAddressRestResponse;

public class CreateTaskHistoryAddressRequest extends RestRequestBase {

    public CreateTaskHistoryAddressRequest(Context context,
                                           CreateTaskHistoryAddressCommand command) {
        super(context, command);

        setApi("/pmtask/createTaskHistoryAddress");
        setResponseClazz(CreateTaskHistoryAddressRestResponse.class);
    }

}
