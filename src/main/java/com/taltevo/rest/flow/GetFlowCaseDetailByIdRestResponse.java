/*
 * Response wrapper that adds one FlowCaseDetailDTO payload to the fields of RestResponseBase; the
 * payload stays null until setResponse is called.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

/**
 * REST envelope of the getFlowCaseDetailById answer.
 */
public class GetFlowCaseDetailByIdRestResponse extends RestResponseBase {
    private FlowCaseDetailDTO response;

    public FlowCaseDetailDTO getResponse() {
        return response;
    }

    public void setResponse(FlowCaseDetailDTO response) {
        this.response = response;
    }
}
