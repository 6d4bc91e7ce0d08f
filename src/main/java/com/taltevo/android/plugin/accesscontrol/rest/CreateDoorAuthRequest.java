/*
 * Sends a CreateDoorAuthCommand to /aclink/createAuth.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorAuthCommand;

public class CreateDoorAuthRequest extends RestRequestBase {

    public CreateDoorAuthRequest(Context context, CreateDoorAuthCommand cmd) {
        super(context, cmd);

        setApi("/aclink/createAuth");

        // The reply is typed as the plain RestResponseBase with no endpoint-specific subclass, as
        // in only two other requests in this package.
        setResponseClazz(RestResponseBase.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
