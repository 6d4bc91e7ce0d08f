/*
 * Searches flow cases with a SearchFlowCaseCommand, sent through the shared request base to the
 * /flow/searchFlowCases path.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.flow.SearchFlowCasesRestResponse;

public class SearchFlowCaseRequest extends RestRequestBase {
    private static final String TAG = "SearchFlowCaseRequest";

    public SearchFlowCaseRequest(Context context, SearchFlowCaseCommand command) {
        super(context, command);

        // The path uses the plural searchFlowCases, while the class and command names are
        // singular.
        setApi("/flow/searchFlowCases");
        setResponseClazz(SearchFlowCasesRestResponse.class);
    }
}
