/*
 * Calls the checkPunchAdmin path with any command object and parses the reply as
 * PunchCheckPunchAdminRestResponse.
 */
package com.taltevo.android.vendor.modual.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.PunchCheckPunchAdminRestResponse;

public class CheckPunchAdminRequest extends RestRequestBase {

    public CheckPunchAdminRequest(Context context, Object command) {
        super(context, command);

        setApi("/techpark/punch/checkPunchAdmin");
        setResponseClazz(PunchCheckPunchAdminRestResponse.class);
    }

}
