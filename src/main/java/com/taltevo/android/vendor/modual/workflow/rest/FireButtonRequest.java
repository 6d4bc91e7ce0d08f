/*
 * Fires a flow button by sending a FlowFireButtonCommand through the shared request base to
 * /flow/fireButton, expecting a FireButtonRestResponse back.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowFireButtonCommand;

public class FireButtonRequest extends RestRequestBase {

    private static final String TAG = "FireButtonRequest";

    /**
     * Java requires super to run first, so the path and response type are set afterwards.
     */
    public FireButtonRequest(Context context, FlowFireButtonCommand command) {
        super(context, command);

        setApi("/flow/fireButton");
        setResponseClazz(FireButtonRestResponse.class);
    }
}
