/*
 * Lists the processor selections tied to a flow button, sent to
 * /flow/listButtonProcessorSelections through the shared request base.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;

public class ListButtonProcessorSelectionsRequest extends RestRequestBase {
    private static final String TAG = "ListButtonProcessorSelectionsRequest";

    /**
     * The command is untyped here, so callers may pass any Object.
     */
    public ListButtonProcessorSelectionsRequest(Context context, Object command) {
        super(context, command);

        setApi("/flow/listButtonProcessorSelections");
        setResponseClazz(ListButtonProcessorSelectionsRestResponse.class);
    }
}
