/*
 * Sends an AddPunchPointsCommand to the addPunchPoints API path through RestRequestBase. No
 * response class is registered here, unlike the query requests in this package.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.AddPunchPointsCommand;

public class AddPunchPointsRequest extends RestRequestBase {

    private static final String TAG = AddPunchPointsRequest.class.getSimpleName();

    public AddPunchPointsRequest(Context context, AddPunchPointsCommand command) {
        super(context, command);

        setApi("/techpark/punch/addPunchPoints");
    }

}
