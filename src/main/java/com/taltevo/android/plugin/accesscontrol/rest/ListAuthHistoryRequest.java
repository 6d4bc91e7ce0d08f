/*
 * Sends a ListDoorAuthCommand to /aclink/listAuthHistory and types the reply as
 * ListAuthHistoryRestResponse.
 */
package com.taltevo.android.plugin.accesscontrol.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

public class ListAuthHistoryRequest extends RestRequestBase {

    /**
     * The command is the door-auth listing type, reused here for the history endpoint instead of a
     * history-specific command.
     */
    public ListAuthHistoryRequest(Context context, ListDoorAuthCommand cmd) {
        super(context, cmd);

        setApi("/aclink/listAuthHistory");

        setResponseClazz(ListAuthHistoryRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }
}
