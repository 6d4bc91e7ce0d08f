/*
 * Sends a DoorAccessActivedCommand to /aclink/active and declares QueryMessagesRestResponse as the
 * reply type.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;

/**
 * 添加门禁
 */
public class DoorAccessActivedRequest extends RestRequestBase {

    /**
     * Pairs with DoorAccessActivingRequest, which calls /aclink/activing with its own command and
     * ActivingRestResponse.
     */
    public DoorAccessActivedRequest(Context context, DoorAccessActivedCommand cmd) {
        super(context, cmd);

        setApi("/aclink/active");

        setResponseClazz(QueryMessagesRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
