package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * REST envelope of the getEvaluateInfo answer: the evaluation items of the case.
 */
public class GetEvaluateInfoRestResponse extends RestResponseBase {
    private List<FlowEvaluateResultDTO> response;

    public List<FlowEvaluateResultDTO> getResponse() {
        return response;
    }

    public void setResponse(List<FlowEvaluateResultDTO> response) {
        this.response = response;
    }
}
