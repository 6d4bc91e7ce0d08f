/*
 * Sends a CreateClearanceLogCommand to the clearance log creation endpoint, with the server's
 * reply parsed as a CreateClearanceLogRestResponse.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.clearance.CreateClearanceLogCommand;
import com.taltevo.rest.parking.clearance.CreateClearanceLogRestResponse;

public class CreateClearanceLogRequest extends RestRequestBase {

    public CreateClearanceLogRequest(Context context, CreateClearanceLogCommand command) {
        super(context, command);
        setApi("/clearance/createClearanceLog");
        setResponseClazz(CreateClearanceLogRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
