/*
 * Sends an AclinkDeleteByIdCommand to /aclink/deleteDoorAuth and expects only the plain
 * RestResponseBase.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkDeleteByIdCommand;

public class DeleteDoorAuthRequest extends RestRequestBase {

    /**
     * The command is the generic delete-by-id type, so the id it carries selects which door
     * authorization this endpoint targets.
     */
    public DeleteDoorAuthRequest(Context context, AclinkDeleteByIdCommand cmd) {
        super(context, cmd);

        setApi("/aclink/deleteDoorAuth");

        setResponseClazz(RestResponseBase.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
