/*
 * Sends an AddPunchWifisCommand to the addPunchWifis API path through RestRequestBase. Only the
 * path is set, and no response class is registered for the reply.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.AddPunchWifisCommand;

public class AddPunchWifisRequest extends RestRequestBase {

    private static final String TAG = AddPunchWifisRequest.class.getSimpleName();

    public AddPunchWifisRequest(Context context,
                                AddPunchWifisCommand command) {
        super(context, command);

        setApi("/techpark/punch/addPunchWifis");
    }

}
