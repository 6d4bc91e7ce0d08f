/*
 * Sends a ListDoorAccessGroupCommand to /aclink/listDoorAccessGroup and expects a
 * ListDoorAccessGroupRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessGroupCommand;
import com.taltevo.rest.aclink.ListDoorAccessGroupRestResponse;

public class ListDoorAccessGroupRequest extends RestRequestBase {

    /**
     * Context and command are handed to the base constructor before the path and response type are
     * configured.
     */
    public ListDoorAccessGroupRequest(Context context, ListDoorAccessGroupCommand cmd) {
        super(context, cmd);

        setApi("/aclink/listDoorAccessGroup");

        setResponseClazz(ListDoorAccessGroupRestResponse.class);
    }

    /**
     * Inherits result handling unchanged; the override only calls the base method.
     */
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
