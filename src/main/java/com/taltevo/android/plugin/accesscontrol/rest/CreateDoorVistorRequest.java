/*
 * Sends a CreateDoorVisitorCommand to /aclink/createDoorVistor and accepts the plain
 * RestResponseBase as the reply.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;

public class CreateDoorVistorRequest extends RestRequestBase {

    /**
     * The context and command go straight to the base constructor before the path and response
     * type are set.
     */
    public CreateDoorVistorRequest(Context context, CreateDoorVisitorCommand cmd) {
        super(context, cmd);

        setApi("/aclink/createDoorVistor");

        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
