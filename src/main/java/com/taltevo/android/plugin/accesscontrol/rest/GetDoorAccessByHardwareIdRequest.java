/*
 * Looks up door access by hardware id. The GetDoorAccessByHardwareIdCommand goes to
 * /aclink/getDoorAccessByHardwareId and the reply is typed as
 * GetDoorAccessByHardwareIdRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdCommand;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdRestResponse;

public class GetDoorAccessByHardwareIdRequest extends RestRequestBase {

    public GetDoorAccessByHardwareIdRequest(Context context, GetDoorAccessByHardwareIdCommand cmd) {
        super(context, cmd);

        setApi("/aclink/getDoorAccessByHardwareId");

        setResponseClazz(GetDoorAccessByHardwareIdRestResponse.class);
    }

    /**
     * Result handling is inherited unchanged from the base class.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
