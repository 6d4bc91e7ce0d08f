/*
 * Sends a DoorAccessActivingCommand to /aclink/activing and expects an ActivingRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;

public class DoorAccessActivingRequest extends RestRequestBase {

    /**
     * Context and command are passed to the base constructor first.
     */
    public DoorAccessActivingRequest(Context context, DoorAccessActivingCommand cmd) {
        super(context, cmd);

        setApi("/aclink/activing");

        setResponseClazz(ActivingRestResponse.class);

    }

    /**
     * Delegates straight to the base class; the override adds no handling of its own.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
