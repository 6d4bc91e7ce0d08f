/*
 * Response wrapper nesting a ListFlowUserSelectionResponse, so callers reach the candidates
 * through getResponse().getSelections(), and either step may return null.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the listButtonProcessorSelections answer.
 */
public class ListButtonProcessorSelectionsRestResponse extends RestResponseBase {
    private ListFlowUserSelectionResponse response;

    public ListFlowUserSelectionResponse getResponse() {
        return response;
    }

    public void setResponse(ListFlowUserSelectionResponse response) {
        this.response = response;
    }
}
