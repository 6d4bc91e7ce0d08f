/*
 * Lists users for selection in a flow, passing a ListSelectUsersCommand to the shared request base
 * aimed at /flow/listSelectUsers.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListSelectUsersCommand;
import com.taltevo.rest.flow.ListSelectUsersRestResponse;

public class ListSelectUsersRequest extends RestRequestBase {
    private static final String TAG = "ListSelectUsersRequest";

    /**
     * Context and command go to the base first, as Java requires.
     */
    public ListSelectUsersRequest(Context context, ListSelectUsersCommand command) {
        super(context, command);

        setApi("/flow/listSelectUsers");
        setResponseClazz(ListSelectUsersRestResponse.class);
    }
}
