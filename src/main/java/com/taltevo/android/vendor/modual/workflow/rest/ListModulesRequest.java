/*
 * Fetches the list of flow modules, sent through the shared request base to /flow/listModules.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListModulesRestResponse;

public class ListModulesRequest extends RestRequestBase {
    private static final String TAG = "ListModulesRequest";

    /**
     * Untyped command: whatever Object the caller passes goes straight to the base.
     */
    public ListModulesRequest(Context context, Object command) {
        super(context, command);

        setApi("/flow/listModules");
        setResponseClazz(ListModulesRestResponse.class);
    }
}
